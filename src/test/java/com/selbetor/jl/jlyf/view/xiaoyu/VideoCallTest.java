/*
 * Three Robolectric tests of video calls. After login the app must report its video link as up,
 * and the account's video record must hold a callId. A call screen opened with callId, displayName
 * and docId extras must show the name and the 通话中 state, and hanging up must finish it and yield
 * one end record keyed by the doc id. An incoming call raised on NemoSDK, once IncomingCallService
 * is created, must start CallActivity showing the caller with the SDK left connected.
 */
package com.selbetor.jl.jlyf.view.xiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selbetor.jl.jlyf.AppRunner;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.service.IncomingCallService;
import com.valvirex.sdk.otf.CallState;
import com.valvirex.sdk.otf.NemoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;

/** Video consultation calls through the video SDK stand-in, which the app initialises at start. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @Test
    public void userIsLinkedToTheVideoServiceAfterLogIn() {
        Account a = AppRunner.loggedIn("13900000020", "secret1");
        AppRunner.launch(com.selbetor.jl.jlyf.view.activity.MainActivity.class);
        // Polls for up to 8000 ms, as the link flag need not be set by the time launch returns.
        assertTrue(AppRunner.waitUntil(() -> com.selbetor.jl.jlyf.api.WYApp.getInstance().isXyLinkStatus(), 8000));
        assertTrue(a.doc("video").has("callId"));
    }

    @Test
    public void bookedCallConnectsAndHangingUpEndsTheConsultation() {
        Account a = AppRunner.loggedIn("13900000021", "secret1");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CallActivity.class);
        it.putExtra("callId", "10000099");
        it.putExtra("displayName", "李医生");
        it.putExtra("docId", "doc7");
        CallActivity call = AppRunner.launch(CallActivity.class, it);
        assertEquals("李医生", ((TextView) call.findViewById(R.id.tv_display_name)).getText().toString());
        // The state is read with no wait, so it must already be 通话中 once launch returns.
        assertEquals("通话中", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());

        AppRunner.click(call, R.id.bt_hangup);
        // Finishing is checked straight after the click, while the end record is polled for up to
        // 5000 ms, as it may arrive later.
        assertTrue(call.isFinishing());
        assertTrue(AppRunner.waitUntil(() -> a.list("videoEnds").size() == 1, 5000));
        // The end record's id must be the docId extra, doc7, not the callId.
        assertEquals("doc7", a.list("videoEnds").get(0).get("id").getAsString());
    }

    @Test
    public void incomingCallAlertsAndOpensTheAnsweredCall() {
        AppRunner.server();
        // Robolectric records started services without running them, so the queued intent is used
        // to build and create IncomingCallService by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        org.robolectric.Robolectric.buildService(IncomingCallService.class, started).create();
        // The call is raised only after create(), so the service exists to receive it.
        NemoSDK.getInstance().raiseIncomingCall("10000042", "王医生");
        Intent open = AppRunner.nextStarted(3000);
        assertEquals(CallActivity.class.getName(), open.getComponent().getClassName());
        CallActivity call = (CallActivity) AppRunner.open(open);
        assertEquals("王医生", ((TextView) call.findViewById(R.id.tv_display_name)).getText().toString());
        // The SDK must still report CONNECTED once the answered call screen is open.
        assertEquals(CallState.CONNECTED, NemoSDK.getInstance().getCallState());
    }
}
