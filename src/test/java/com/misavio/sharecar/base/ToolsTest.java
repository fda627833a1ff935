/*
 * Checks the mobile and plate validators in Tools with cases at the edges of each rule.
 */
package com.misavio.sharecar.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.misavio.sharecar.base.utils.Tools;

import org.junit.Test;

public class ToolsTest {

    /** Mobile numbers (profile phone edit): 11 digits, 1 then 3-9. */
    @Test
    public void mobileCheck() {
        assertTrue(Tools.isMobile("13912345678"));
        assertTrue(Tools.isMobile("19912345678"));
        // The second digit 2 is outside 3-9. The next two cases have ten and twelve digits.
        assertFalse(Tools.isMobile("12912345678"));
        assertFalse(Tools.isMobile("1391234567"));
        assertFalse(Tools.isMobile("139123456789"));
        assertFalse(Tools.isMobile("1391234567a"));
        assertFalse(Tools.isMobile(""));
    }

    /** Plates (problem report): province, letter, five characters, or six for new-energy plates. */
    @Test
    public void plateCheck() {
        assertTrue(Tools.isCarNo("京A12345"));
        assertTrue(Tools.isCarNo("粤B1234学"));
        assertTrue(Tools.isCarNo("京AD12345"));
        assertTrue(Tools.isCarNo("沪A12345F"));
        assertFalse(Tools.isCarNo("京a12345"));
        assertFalse(Tools.isCarNo("京A1234I"));
        assertFalse(Tools.isCarNo("京A1234"));
        assertFalse(Tools.isCarNo("京AA12345"));
        assertFalse(Tools.isCarNo("XA12345"));
    }
}
