/*
 * Holds the role and order details that the game passes as a JSON string, for use in role
 * submission and payment. setInfo always reads the role fields. It reads the order fields when
 * bPay is true, and creation time, profession, power and update type when bPay is false. Fields
 * keep their defaults when an optional key is absent. The static lastLevel is shared across
 * instances so that successive role updates can be told apart as "enter" or "update"; reset
 * restarts that tracking.
 */
package com.calraria.mqcq;

import org.json.JSONException;
import org.json.JSONObject;

public class BSDKInfo {

    public String	info = "";

    // enter, create, update, ready
    public String	info_type = "";

    // user info
    public String	sdk_uid = ""; // the user id from sdk server
    public String	server_id = "";
    public String	server_name = "";
    public String	role_id = "";
    public String	role_name = "";
    public int	role_gender = 0; // clamped to 0..2; 2 is taken as female
    public int	role_sex = 0; // 0 means man; 1, woman
    public int	role_reborn = 0;
    public int	role_level = 0;
    public int	create_ts = 0;
    public int	update_ts = 0;
    public int	power = 0;
    public int	vip_level = 0;
    public int	currency = 0; // account balance of user
    public String	career_id = "1";
    public String	career_name = "战士";
    public String	party_id = "0";
    public String	party_name = "无";
    public String	leader_id = "0";
    public String	leader_name = "0";

    // game info
    public String	app_name = "传奇";
    public String	channel_id = "dev";
    public String	currency_name = "元宝";
    public String quantifier = "个"; // 货币量次，用户描述money和recharge的数量 比如 "张","元"
    public String	pay_min = "0.01";

    public int	buy_count = 1;
    /**
     * Multiplied by pay_money to give get_currency, e.g. 6 yuan at rate 100 gives 600.
     */
    public int	rate = 100; // exchange rate
    public String	cp_order = "";
    public String	product_id = "";
    public String	product_name = "";
    public String	product_desc = "";
    public int	pay_money = 0; // unit yuan
    public int	pay_money_cent = 0; // unit cent
    public int	get_currency = 0;

    public String notice_url = "";
    public String notice_arg = "";

    public String	extras = "{}";


    public String	pay_sign = "";
    public String rsa_key = "";



    /**
     * Zero means no level has been recorded since the last reset.
     */
    public static int	lastLevel = 0;
    public static String lastUid = "";

    /**
     * After a reset, the next role update that is neither createReady nor createRole is classed as
     * "enter".
     */
    public static void reset(String uid)
    {
        lastUid = uid;
        lastLevel = 0;
    }
    public void setInfo(final String arg, boolean bPay){
        try {
            // A malformed string or a missing required key throws and is caught below. Fields
            // assigned before the failing step keep their new values, so an instance can end up
            // partly updated.
            JSONObject dataJson = new JSONObject(arg);

            // Seconds since the epoch, as text, so it can be used both for update_ts and as the
            // fallback creation time.
            String updateTime = ""+System.currentTimeMillis()/1000;

            if (dataJson.has("sdk_uid"))
                sdk_uid = dataJson.getString("sdk_uid");

            update_ts = Integer.parseInt(updateTime);

            server_id = dataJson.getString("zoneid");
            server_name = dataJson.getString("zonename");

            role_id = dataJson.getString("roleId");
            role_name = dataJson.getString("roleName");
            // Read with getString and then parsed, so the value may be a JSON number or a numeric
            // string; text such as "3.5" throws NumberFormatException.
            role_level = Integer.parseInt(dataJson.getString("level"));
            vip_level = Integer.parseInt(dataJson.getString("vipLv"));

            currency = Integer.parseInt(dataJson.getString("roleBalance"));

            party_name=  dataJson.getString("roleUserparty");

            // Clamped to the range 0 to 2: -1 becomes 0 and 5 becomes 2, which then gives role_sex
            // 1.
            role_gender = Integer.parseInt(dataJson.getString("gender"));
            if (role_gender < 0)
                role_gender = 0;
            else if (role_gender > 2)
                role_gender = 2;

            if (role_gender == 2)
                role_sex = 1;
            else
                role_sex = 0;

            if (bPay){
                app_name = dataJson.getString("appName");

                cp_order = dataJson.getString("orderId");
                product_id = dataJson.getString("productId");
                product_name = dataJson.getString("productName");
                product_desc = dataJson.getString("desc");
                // The literal placeholder "desc" is replaced with the product name.
                if (product_desc.equalsIgnoreCase("desc"))
                    product_desc = product_name;

                buy_count = Integer.parseInt(dataJson.getString("count"));
                rate = Integer.parseInt(dataJson.getString("exchangeRate"));
                pay_money = Integer.parseInt(dataJson.getString("price"));
                // Example: price 6 gives 600 cents, and with exchangeRate 100 gives 600 game
                // currency.
                pay_money_cent = pay_money * 100;
                get_currency = pay_money * rate;

                currency_name = dataJson.getString("gameMoneyName");
                channel_id = dataJson.getString("channel");

                notice_url = "";
                // callback_str is used when present; otherwise the pipe-joined order string is
                // built.
                if (dataJson.has("callback_str"))
                    notice_arg = dataJson.getString("callback_str");
                else
                    notice_arg = getOrderExtraParams(dataJson);

                if (dataJson.has("quantifier"))
                    quantifier = dataJson.getString("quantifier");

                if (dataJson.has("pay_sign"))
                    pay_sign = dataJson.getString("pay_sign");
                if (dataJson.has("rsa_key"))
                    rsa_key = dataJson.getString("rsa_key");
            }
            else {

                String regTime = dataJson.getString("createTime");

                // Only a 10-character value (seconds) is kept; anything else, such as a 13-digit
                // millisecond stamp, is replaced with the current time.
                if (regTime.length() != 10)
                    regTime = updateTime;

                create_ts = Integer.parseInt(regTime);

                career_id = dataJson.getString("professionid");
                career_name = dataJson.getString("profession");
                power = Integer.parseInt(dataJson.getString("fightScore"));

                info_type = dataJson.getString("upType");
                if (info_type.equals("createReady"))
                    info_type = "ready";
                else if (info_type.equals("createRole"))
                    info_type = "create";
                else {
                    // Trace: after a reset, level 10 gives "enter" and stores 10; a later update
                    // at 10 gives "enter" again, and one at 11 gives "update". lastLevel changes
                    // only in this branch.
                    if (lastLevel == 0 || lastLevel == role_level)
                        info_type = "enter";
                    else
                        info_type = "update";
                    lastLevel = role_level;
                }

                if (dataJson.has("reborn"))
                    role_reborn = Integer.parseInt(dataJson.getString("reborn"));

                if (dataJson.has("leader_id"))
                    leader_id = dataJson.getString("leader_id");
                if (dataJson.has("leader_name"))
                    leader_name = dataJson.getString("leader_name");
            }
            // Set only when parsing reaches the end without a JSON or number error.
            info = arg;
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public String getInfo(String val, String defaultVal){
        // Null, empty and "无" all fall back to defaultVal.
        if (val == null || val.equalsIgnoreCase("") || val.equalsIgnoreCase("无")){
            return defaultVal;
        }
        else
            return val;
    }

    private static String getOrderExtraParams(JSONObject dataJson) {
        String extraParams = "";
        try {
            // Joins order id, zone, price, channel, role id, product id and url in that order,
            // each separated by "|". If any key is missing, the whole result stays "".
            extraParams = dataJson.getString("orderId") + "|"
                    + dataJson.getString("zoneid") + "|"
                    + dataJson.getString("price") + "|"
                    + dataJson.getString("channel") + "|"
                    + dataJson.getString("roleId") + "|"
                    + dataJson.getString("productId") + "|"
                    + dataJson.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraParams;
    }
}
