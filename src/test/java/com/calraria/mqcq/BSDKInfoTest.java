/*
 * Plain JUnit tests, without Robolectric, of how BSDKInfo.setInfo fills its fields from the game's
 * JSON. The helpers build role and pay JSON in which every value is a string. BSDKInfo keeps
 * lastUid and lastLevel in static fields, so @Before resets them for user u1, and each test begins
 * with no level baseline.
 */
package com.calraria.mqcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** BSDKInfo's parsing rules on their own. */
public class BSDKInfoTest {

    /**
     * Fields shared by role and pay reports. Gender "2" is the case whose mapping the tests check.
     */
    static JSONObject roleBase() throws JSONException {
        return new JSONObject().put("zoneid", "z1").put("zonename", "一区").put("roleId", "r1")
                .put("roleName", "阿强").put("level", "10").put("vipLv", "3").put("roleBalance", "50")
                .put("roleUserparty", "无").put("gender", "2");
    }

    /**
     * put replaces roleBase's level. upType picks the kind of report, and createTime tests the
     * timestamp rule.
     */
    static JSONObject role(String upType, String level, String createTime) throws JSONException {
        return roleBase().put("level", level).put("createTime", createTime).put("professionid", "2")
                .put("profession", "法师").put("fightScore", "900").put("upType", upType);
    }

    /**
     * Chosen for worked numbers: price 6, count 2 and exchangeRate 10, with desc set to "desc".
     */
    static JSONObject pay() throws JSONException {
        return roleBase().put("appName", "传奇").put("orderId", "o1").put("productId", "p1")
                .put("productName", "6元宝").put("desc", "desc").put("count", "2").put("exchangeRate", "10")
                .put("price", "6").put("gameMoneyName", "元宝").put("channel", "ch").put("url", "notify");
    }

    /**
     * setInfo returns nothing, so results are read from the fields of a fresh BSDKInfo.
     */
    private static BSDKInfo parse(JSONObject json, boolean pay) {
        BSDKInfo info = new BSDKInfo();
        info.setInfo(json.toString(), pay);
        return info;
    }

    @Before
    public void newUser() {
        BSDKInfo.reset("u1");
    }

    @Test
    public void roleRulesForCreateTimeUpTypeAndGender() throws Exception {
        // A 13-digit createTime on createRole is expected to be replaced by the current time in
        // seconds. The margin of 2 allows for a clock tick between now and the parse.
        long now = System.currentTimeMillis() / 1000;
        BSDKInfo info = parse(role("createRole", "1", "1700000000123"), false);
        assertTrue(Math.abs(info.create_ts - now) <= 2);
        assertEquals("create", info.info_type);
        assertEquals(2, info.role_gender);
        assertEquals(1, info.role_sex);

        info = parse(role("createReady", "1", "1700000000").put("gender", "5"), false);
        // A 10-digit createTime on createReady is kept as given.
        assertEquals(1700000000, info.create_ts);
        assertEquals("ready", info.info_type);
        // Gender "5" is expected to map to 2, the same as "2", while "-1" below gives 0 for both
        // gender and sex.
        assertEquals(2, info.role_gender);

        info = parse(role("createReady", "1", "1700000000").put("gender", "-1"), false);
        assertEquals(0, info.role_gender);
        assertEquals(0, info.role_sex);
    }

    @Test
    public void levelBaselineGivesEnterThenUpdateAndResetStartsAgain() throws Exception {
        // The first report after reset is "enter" whatever its upType. A second report at the same
        // level 10 is still "enter".
        assertEquals("enter", parse(role("enterServer", "10", "1700000000"), false).info_type);
        assertEquals("enter", parse(role("levelUp", "10", "1700000000"), false).info_type);
        // create reports leave the baseline alone
        parse(role("createRole", "1", "1700000000"), false);
        // 10 to 11 moves past the baseline, so the report is "update" and lastLevel becomes 11.
        assertEquals("update", parse(role("levelUp", "11", "1700000000"), false).info_type);
        assertEquals(11, BSDKInfo.lastLevel);

        BSDKInfo.reset("u2");
        assertEquals("u2", BSDKInfo.lastUid);
        // reset clears the baseline, so level 12 for u2 is again a first report.
        assertEquals("enter", parse(role("levelUp", "12", "1700000000"), false).info_type);
    }

    @Test
    public void payRulesForDescriptionMoneyAndExtras() throws Exception {
        BSDKInfo info = parse(pay(), true);
        assertEquals("6元宝", info.product_desc);
        // 6 × 100 = 600 cents; get_currency is 6 × exchangeRate 10 = 60, and the count of 2 plays
        // no part.
        assertEquals(600, info.pay_money_cent);
        assertEquals(60, info.get_currency);
        assertEquals("o1|z1|6|ch|r1|p1|notify", info.notice_arg);

        // A description other than "desc" is kept as given, and callback_str takes the place of
        // the joined extras.
        info = parse(pay().put("desc", "获得6元宝").put("callback_str", "cb"), true);
        assertEquals("获得6元宝", info.product_desc);
        assertEquals("cb", info.notice_arg);

        JSONObject noUrl = pay();
        noUrl.remove("url");
        // Without url, notice_arg is empty instead of a join that ends in an empty part.
        assertEquals("", parse(noUrl, true).notice_arg);

        // A decimal price stops the parse as a JSON error does, without a crash.
        info = parse(pay().put("price", "0.01"), true);
        // With price "0.01", pay_money stays 0 and info stays empty, so none of the parsed report
        // is kept.
        assertEquals(0, info.pay_money);
        assertEquals("", info.info);
    }

    @Test
    public void missingKeyKeepsTheFieldsAfterItAndGetInfoFallsBack() throws Exception {
        JSONObject json = role("createRole", "7", "1700000000");
        json.remove("roleBalance");
        // Fields parsed before and after the missing key are set, but info_type and info stay
        // empty. Parsing the whole JSON afterwards stores the input string in info.
        BSDKInfo info = parse(json, false);
        assertEquals(7, info.role_level);
        assertEquals(3, info.vip_level);
        assertEquals("无", info.party_name);
        assertEquals("", info.info_type);
        assertEquals("", info.info);
        String whole = role("createRole", "7", "1700000000").toString();
        info.setInfo(whole, false);
        assertEquals(whole, info.info);

        // getInfo gives the fallback for null, for "" and for this party name "无", and gives the
        // value itself otherwise.
        assertEquals("d", info.getInfo(null, "d"));
        assertEquals("d", info.getInfo("", "d"));
        assertEquals("d", info.getInfo(info.party_name, "d"));
        assertEquals("帮", info.getInfo("帮", "d"));
    }
}
