package cn.belvinex.smartedge.utils;

import android.content.Context;

/**
 * One settings entry. The hooks do nothing until a subclass overrides them.
 */
public class SettingStruct {
  public String text;
  public static int TYPE_TOGGLE = 1;
  public static int TYPE_CUSTOM = 2;

  public String category;

  public int type;

  public SettingStruct(String text, String category) {
    this.text = text;
    this.category = category;
    // The two-argument constructor always makes a toggle entry.
    this.type = TYPE_TOGGLE;
  }

  public SettingStruct(String text, String category, int type) {
    this.text = text;
    this.category = category;
    this.type = type;
  }

  //this runs on only recycler view holder item
  public void onClick(Context ctx) {

  }

  //this runs when fragment attached and return whatever we want to do
  public boolean onAttach(Context ctx){
    return false;
  }
  public void onCheckChanged(boolean b, Context ctx) {

  }
}
