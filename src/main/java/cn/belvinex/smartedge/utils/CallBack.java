/*
 * Base callback with empty finish and progress hooks; subclasses override only the hooks they
 * need.
 */
package cn.belvinex.smartedge.utils;

public class CallBack {
    public void onFinish(){

    }
    public  void onChange(float progress){

    }
}
