/*
 * Binds to OpenUDIDService twice and checks that both binders hand out the same lowercase hex id.
 * bindAndAsk builds and creates a new service object on each call, so the match shows the id
 * outlives a single service instance.
 */
package com.mad.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenUDIDServiceTest {

    private static String bindAndAsk() {
        OpenUDIDService service = Robolectric.buildService(OpenUDIDService.class).create().get();
        return ((OpenUDIDBinder) service.onBind(new Intent(service, OpenUDIDService.class))).getOpenUDID();
    }

    @Test
    public void bindersHandOutOneKeptId() {
        String id = bindAndAsk();
        assertTrue(id.matches("[0-9a-f]+"));
        assertEquals(id, bindAndAsk());
    }
}
