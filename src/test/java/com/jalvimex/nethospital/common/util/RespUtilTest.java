/*
 * Checks how RespUtil reads the server's reply envelope ("x-response-code", "x-response-msg",
 * "body") and turns the body into entities, lists and maps. It also checks the separate news
 * envelope of "meta" and "data". Replies are built by reply(), so each test states only its body.
 */
package com.jalvimex.nethospital.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvimex.nethospital.common.entity.BookOrder;
import com.jalvimex.nethospital.common.entity.CollectionAll;
import com.jalvimex.nethospital.common.entity.HospitalHome;
import com.jalvimex.nethospital.common.entity.User;
import com.jalvimex.nethospital.common.entity.vo.NewsVo;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.enums.RespStateEnum;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Android's org.json turns a nested object into its text on getString("body"), so Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class RespUtilTest {

    /** A reply in the server's envelope around the given body; single quotes stand for double. */
    private static String reply(int code, String body) {
        // The quotes are swapped after the concatenation, so the body's quotes change too:
        // reply(201, "{}") gives {"x-response-code":201,"x-response-msg":"Success","body":{}}.
        return ("{'x-response-code':" + code + ",'x-response-msg':'Success','body':" + body + "}").replace('\'', '"');
    }

    @Test
    public void envelopeCodeAndMessage() throws JSONException {
        assertEquals(200, RespUtil.getState(Constants.json));
        assertEquals("Success", RespUtil.getStateString(Constants.json));
        // The server's "not logged in" reply is the code the re-login handlers test for.
        assertEquals(RespStateEnum.Time_Out.getCode(), RespUtil.getState(reply(201, "{}")));
        // respFilter returns true for the not-logged-in code and false for another error code such
        // as 407.
        assertTrue(RespStateUtil.respFilter(RespUtil.getState(reply(201, "{}")), null));
        assertFalse(RespStateUtil.respFilter(407, null));
        // A null or empty reply reads as state 0, the same code that NetworkHelperTest sees when
        // no server answers.
        assertEquals(0, RespUtil.getState(null));
        assertEquals(0, RespUtil.getState(""));
        // A body that is not JSON, such as a gateway's HTML page, gives a null message rather than
        // an exception.
        assertNull(RespUtil.getStateString("<html>502</html>"));
    }

    @Test
    public void bodyObjectReplies() throws JSONException {
        User user = RespUtil.getUser(reply(200, "{'PAT_IDCODE':'330106199003071236','PAT_NAME':'张三','TOKEN':'t1'}"));
        assertEquals("张三", user.getPAT_NAME());
        assertEquals("t1", user.getTOKEN());
        assertEquals("t2", RespUtil.getToken(reply(200, "{'TOKEN':'t2'}")));
        // A masked phone number passes through unchanged.
        assertEquals("138****0000", RespUtil.getFindPwdPhone(reply(200, "{'sjhm':'138****0000'}")));
        // An empty body gives null user info, not an empty object.
        assertNull(RespUtil.getUserInfo(reply(200, "{}")));
    }

    @Test
    public void bodyListReplies() throws JSONException {
        List<BookOrder> orders = RespUtil.getOrderList(reply(200,
                "{'ddlb':[{'ddid':'d1','yyxh':5,'ghf':14,'ddzt':0,'qhzt':1,'jzrq':'20161115'}]}"));
        assertEquals("d1", orders.get(0).getDdid());
        // A JSON number comes back as a string here ("5") but as an int for qhzt at 538, according
        // to each entity's field type.
        assertEquals("5", orders.get(0).getYyxh());
        assertEquals(1, orders.get(0).getQhzt());
        List<CollectionAll> favs = RespUtil.getCollectionAll(reply(200,
                "{'data_list':[{'ID':'9','FAV_DOCID':'30529','FAV_DOCNAME':'张三','score':90}]}"));
        assertEquals("30529", favs.get(0).getFAV_DOCID());
        // The score 90 is likewise read into a string field as "90".
        assertEquals("90", favs.get(0).getScore());
        assertEquals("16006", RespUtil.getOfficesTreeMap(reply(200, "{'kslb':[{'ksid':'16006'}]}")).get(0).getKsid());
        assertEquals("3", RespUtil.getHaoYuanList(reply(200, "{'hylb':[{'hyxh':'3'}]}")).get(0).getHyxh());
        assertEquals("30529", RespUtil.getOfficePaibanInfoTreeMap(reply(200, "{'doc_info':[{'ysid':'30529'}]}")).get(0).getYsid());
    }

    @Test
    public void hospitalGroupsSortedAndEmptyIsNull() throws JSONException {
        // The groups come back as a TreeMap, so the keys are sorted: Z comes before H in the JSON
        // but after it in the map.
        TreeMap<String, List<HospitalHome>> map = RespUtil.getMainHospital(reply(200,
                "{'Z':[{'HOSPITALID':'2','HOSPITALNAME':'浙一'}],'H':[{'HOSPITALID':'1'}]}"));
        assertEquals("[H, Z]", map.keySet().toString());
        assertEquals("浙一", map.get("Z").get(0).getHOSPITALNAME());
        // A body with no groups gives null rather than an empty map, so callers must check for
        // null.
        assertNull(RespUtil.getMainHospital(reply(200, "{}")));
    }

    @Test
    public void newsEnvelope() throws JSONException {
        String res = "{'meta':{'code':1},'data':{'hasMore':true,'cursor':2,'items':[{'newsId':'n1','imgs':['a.jpg']}]}}"
                .replace('\'', '"');
        // The news envelope's state is meta.code, not x-response-code.
        assertEquals(1, RespUtil.getNewsState(res));
        NewsVo vo = RespUtil.getNewsVo(res);
        assertTrue(vo.isHasMore());
        assertEquals("a.jpg", vo.getItems().get(0).getImgs().get(0));
        // An empty news reply gives -1, unlike getState's 0 for an empty reply.
        assertEquals(-1, RespUtil.getNewsState(""));
    }
}
