package com.jalvimex.nethospital.common.runnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvimex.nethospital.StandIn;
import com.jalvimex.nethospital.common.entity.Hospitaldata;
import com.jalvimex.nethospital.common.entity.vo.HospitalSearch;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    @Test
    public void successFollowsPreExecuteOnTheMainThread() throws Exception {
        StandIn first = new StandIn();
        NetworkHelper.getHomeHospital(0, 1, "9571", "total_order", "三甲", first);
        assertEquals("pre ok ", first.await().calls.toString());
        HospitalSearch page = (HospitalSearch) first.result;
        // The server holds three hospitals matching this query; each returned row must have the
        // requested level.
        assertEquals(3, page.getRecordCount());
        // Starting at the largest int lets the first row pass; each later row's orderSuccess must
        // not exceed the one before, so the page is sorted descending.
        int last = Integer.MAX_VALUE;
        for (Hospitaldata h : page.getData_list()) {
            assertEquals("三甲", h.getHospitalLevel());
            assertTrue(Integer.parseInt(h.getOrderSuccess()) <= last);
            last = Integer.parseInt(h.getOrderSuccess());
        }
        StandIn end = new StandIn();
        // A page past the end of the data comes back as an empty list, not as an error.
        NetworkHelper.getHomeHospital(1004, 3, "", "consult_custom", "不限", end);
        assertEquals(0, ((HospitalSearch) end.await().result).getData_list().size());
    }

    @Test
    public void failedRepliesReachOnNetOperateError() throws Exception {
        StandIn unknown = new StandIn();
        NetworkHelper.getDoctorInfo(213, "no-such-doctor", unknown);
        assertEquals("pre error ", unknown.await().calls.toString());
        // The server's own reply code reaches the listener as errorCode: 404 for an unknown
        // doctor, 900 for a hospital with no queue.
        assertEquals(404, unknown.errorCode);
        StandIn noQueue = new StandIn();
        NetworkHelper.getWaitforcalldata(0, "no-such-hospital", 0, noQueue);
        assertEquals(900, noQueue.await().errorCode);
    }

    @Test
    public void noServerGivesErrorZero() throws Exception {
        // Binding port 0 gets a free port; closing it at 421 leaves nothing listening there, so
        // the request's connection fails.
        ServerSocket socket = new ServerSocket(0);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "" + socket.getLocalPort());
        socket.close();
        try {
            StandIn listener = new StandIn();
            NetworkHelper.getHotSearch(0, listener);
            assertEquals("pre error ", listener.await().calls.toString());
            // A failed connection, with no reply at all, is reported as error code 0.
            assertEquals(0, listener.errorCode);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
