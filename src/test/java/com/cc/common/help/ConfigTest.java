/*
 * Tests that a Config built from a JSON string and a channel name parses its fields and opens ads
 * only when the JSON's flag for that channel is true. Each new Config also becomes the current
 * instance. The defaults seen are interval_count 2, cp_interval 30, cp_scale 30, null for unset
 * strings and 0 for interval_time.
 */
package com.cc.common.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * cp_interval is given as a string, not a number, so the test can check that a mistyped value
     * falls back to its default.
     */
    private static final String JSON = "{\"channel_xiaomi\":true,\"channel_gdt\":false,"
            + "\"csjId\":\"app1\",\"csjCp\":\"cp1\",\"interval_time\":60,\"cp_interval\":\"x\"}";

    @Test
    public void channelFlagOpensAdsAndFieldsParse() {
        Config config = new Config(JSON, "xiaomi");
        assertTrue(config.adOpen);
        assertEquals("app1", config.csjId);
        assertEquals("cp1", config.csjCp);
        assertEquals(60, config.interval_time);
        // missing or mistyped keys fall back to their defaults
        assertEquals(2, config.interval_count);
        assertEquals(30, config.cp_interval);
        assertNull(config.csjKp);
        assertSame(config, Config.getInstance());
    }

    @Test
    public void offUnknownOrNullChannelKeepsAdsClosed() {
        // Each new Config replaces the current one, so getInstance reads the one just built. "gdt"
        // has its flag set to false, an unknown channel has no key, and a null channel matches
        // nothing.
        new Config(JSON, "gdt");
        assertFalse(Config.getInstance().adOpen);
        new Config(JSON, "somewhere");
        assertFalse(Config.getInstance().adOpen);
        new Config(JSON, null);
        assertFalse(Config.getInstance().adOpen);
    }

    @Test
    public void badJsonGivesDefaults() {
        // Unparsable text leaves every field at its default, with ads closed.
        new Config("not json", "xiaomi");
        Config config = Config.getInstance();
        assertFalse(config.adOpen);
        assertNull(config.csjId);
        assertEquals(0, config.interval_time);
        assertEquals(30, config.cp_scale);
    }
}
