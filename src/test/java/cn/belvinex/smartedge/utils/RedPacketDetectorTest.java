/*
 * Checks RedPacketDetector: isRedPacket must accept only a titled WeChat message whose text starts
 * with [微信红包], and markRedPacket must write the red-packet marks into a Bundle.
 */
package cn.belvinex.smartedge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPacketDetectorTest {

    @Test
    public void onlyWeChatRedPacketContentIsARedPacket() {
        assertTrue(RedPacketDetector.isRedPacket("com.tencent.mm", "张三", "[微信红包]恭喜发财"));
        // The same red-packet text from QQ is not a red packet, so the package must match too.
        assertFalse(RedPacketDetector.isRedPacket("com.tencent.mobileqq", "张三", "[微信红包]恭喜发财"));
        assertFalse(RedPacketDetector.isRedPacket("com.tencent.mm", "张三", "晚上吃饭"));
        // A null title is rejected even with WeChat red-packet text.
        assertFalse(RedPacketDetector.isRedPacket("com.tencent.mm", null, "[微信红包]恭喜发财"));
    }

    @Test
    public void markRedPacketPutsTheMarksIntoTheBundle() {
        Bundle extras = new Bundle();
        // A given Bundle is returned as the same instance; false stores is_red_packet false and
        // adds no icon keys.
        assertSame(extras, RedPacketDetector.markRedPacket(extras, false));
        assertFalse(extras.getBoolean("is_red_packet", true));
        assertFalse(extras.containsKey("use_custom_icon"));

        // With a null Bundle a new one is returned, and true also sets use_custom_icon and the
        // icon name.
        Bundle marked = RedPacketDetector.markRedPacket(null, true);
        assertTrue(marked.getBoolean("is_red_packet"));
        assertTrue(marked.getBoolean("use_custom_icon"));
        assertEquals("ic_red_packet", marked.getString("custom_icon_name"));
    }
}
