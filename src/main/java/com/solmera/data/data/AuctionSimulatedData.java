/*
 * Holds four JSON strings shaped like server replies, so auction screens can be exercised without
 * a network. Every string has a top-level code of 1 and an info member. The home page string wraps
 * info in an object, while the other three use an array of goods records. The records repeat the
 * same base goods fields (id, name, prices, department, user, creator, operator, type), and each
 * string adds the fields for its own view. The fields are public, static and not final, so any
 * code can replace them.
 */
package com.solmera.data.data;

/**
 * Remark:根据接口数据建立的模拟数据，便于测试模块功能。<br>
 */

public class AuctionSimulatedData
{
    /**
     * Home page reply: info holds a goods array and an auction_num object. The first goods record
     * carries bidding progress: state 4, a current_price of 200 between low_price 100 and
     * high_price 300, an auction_count of 3 and a last_auction_time. The second record has none of
     * these and null begin and end times, so consumers must accept missing and null values.
     * Operator fields are null in the first record and empty strings in the second. auction_num
     * describes the session with cycle and category ranges and the type markers "current" and
     * "next". The key autcion_num_id keeps this spelling here and in later strings.
     */
    public static String HomePageData = "{\n" +
            "    \"code\": 1,\n" +
            "    \"info\": {\n" +
            "        \"goods\": [\n" +
            "            {\n" +
            "                \"id\": 1,\n" +
            "                \"name\": \"DELL 360主机\", \n" +
            "                \"explain\": \"-\",\n" +
            "                \"img\": \"1212222.png\",\n" +
            "                \"num\": 1,\n" +
            "                \"asset_code\": \"12ky\",\n" +
            "                \"dept_uid\": \"11\",\n" +
            "                \"dept_name\": \"运维中心\",\n" +
            "                \"user_uid\": \"11\",\n" +
            "                \"user_name\": \"张三\",\n" +
            "                \"low_price\": 100,\n" +
            "                \"high_price\": 300,\n" +
            "                \"create_man_uid\": \"111\",\n" +
            "                \"create_man_name\": \"李四\",\n" +
            "                \"create_man_time\": \"2017-09-30 00:00:00\",\n" +
            "                \"operate_man_uid\": null,\n" +
            "                \"operate_man_name\": null,\n" +
            "                \"operate_time\": null,\n" +
            "                \"is_off\": 0,\n" +
            "                \"type_id\": 1,\n" +
            "                \"goods_id\": 1,\n" +
            "                \"type_name\": \"主机\",\n" +
            "                \"auction_goods_id\": 1,\n" +
            "                \"autcion_num_id\": 2,\n" +
            "                \"auction_goods_begin_time\": \"2017-10-09 10:25:41\",\n" +
            "                \"auction_goods_end_time\": \"2017-10-12 10:25:47\",\n" +
            "                \"state\": 4,\n" +
            "                \"current_price\": 200,\n" +
            "                \"auction_count\": 3,\n" +
            "                \"last_auction_time\": \"2017-10-10 13:51:05\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 2,\n" +
            "                \"name\": \"DELL 显示器\",\n" +
            "                \"explain\": \"-\",\n" +
            "                \"img\": \"1212222.png\",\n" +
            "                \"num\": 1,\n" +
            "                \"asset_code\": \"12ky\",\n" +
            "                \"dept_uid\": \"11\",\n" +
            "                \"dept_name\": \"运维中心\",\n" +
            "                \"user_uid\": \"11\",\n" +
            "                \"user_name\": \"张三\",\n" +
            "                \"low_price\": 50,\n" +
            "                \"high_price\": 100,\n" +
            "                \"create_man_uid\": \"111\",\n" +
            "                \"create_man_name\": \"李四\",\n" +
            "                \"create_man_time\": \"2017-09-30 00:00:00\",\n" +
            "                \"operate_man_uid\": \"\",\n" +
            "                \"operate_man_name\": \"\",\n" +
            "                \"operate_time\": \"2017-09-30 13:52:24\",\n" +
            "                \"is_off\": 0,\n" +
            "                \"type_id\": 3,\n" +
            "                \"goods_id\": 2,\n" +
            "                \"type_name\": \"显示器\",\n" +
            "                \"auction_goods_id\": 2,\n" +
            "                \"autcion_num_id\": 2,\n" +
            "                \"auction_goods_begin_time\": null,\n" +
            "                \"auction_goods_end_time\": null\n" +
            "            }\n" +
            "        ],\n" +
            "        \"auction_num\": {\n" +
            "            \"id\": 2,\n" +
            "            \"name\": \"国庆7天乐\",\n" +
            "            \"begin_time\": \"2017-11-01 13:56:03\",\n" +
            "            \"end_time\": \"2017-11-08 13:56:15\",\n" +
            "            \"note\": \"浪起来\",\n" +
            "            \"create_man_uid\": \"111\",\n" +
            "            \"create_man_name\": \"张三\",\n" +
            "            \"create_time\": \"2017-09-30 13:56:40\",\n" +
            "            \"operate_man_uid\": \"\",\n" +
            "            \"operate_man_name\": \"\",\n" +
            "            \"operate_time\": \"2017-09-30 13:57:53\",\n" +
            "            \"cycle_id\": 1,\n" +
            "            \"order\": 2,\n" +
            "            \"cycle_begin_time\": \"2017-09-25 13:54:06\",\n" +
            "            \"cycle_end_time\": \"2017-11-14 13:54:11\",\n" +
            "            \"category_begin_time\": \"2017-09-15 13:53:12\",\n" +
            "            \"category_end_time\": \"2018-02-01 13:53:16\",\n" +
            "            \"category_id\": 1,\n" +
            "            \"auction_num_id\": 2,\n" +
            "            \"cycle_order\": 1,\n" +
            "            \"category_type\": \"current\",\n" +
            "            \"cycle_type\": \"current\",\n" +
            "            \"auction_num_type\": \"next\",\n" +
            "            \"date\": \"2017-10-10 11:03:33\"\n" +
            "        }\n" +
            "    }\n" +
            "}";

    /**
     * Goods list reply: info is an array of two records. They add cycle_id,
     * auction_cycle_goods_id, cycle start and end times, and an attention flag that is 1 on the
     * first record and 0 on the second. The second record has no type_name, so a parser mapping it
     * gets null or the default for that field. Neither record has state or current_price. Prices
     * follow the home page data: 100 to 300 for id 1 and 50 to 100 for id 2.
     */
    public static String GoodsListData = "{\n" +
            "    \"code\": 1,\n" +
            "    \"info\": [\n" +
            "        {\n" +
            "            \"id\": 1,\n" +
            "            \"name\": \"DELL 360主机\",\n" +
            "            \"explain\": \"-\",\n" +
            "            \"img\": \"1212222.png\",\n" +
            "            \"num\": 1,\n" +
            "            \"asset_code\": \"12ky\",\n" +
            "            \"dept_uid\": \"11\",\n" +
            "            \"dept_name\": \"运维中心\",\n" +
            "            \"user_uid\": \"11\",\n" +
            "            \"user_name\": \"张三\",\n" +
            "            \"low_price\": 100,\n" +
            "            \"high_price\": 300,\n" +
            "            \"create_man_uid\": \"111\",\n" +
            "            \"create_man_name\": \"李四\",\n" +
            "            \"create_man_time\": \"2017-09-30 00:00:00\",\n" +
            "            \"operate_man_uid\": null,\n" +
            "            \"operate_man_name\": null,\n" +
            "            \"operate_time\": null,\n" +
            "            \"is_off\": 0,\n" +
            "            \"type_id\": 1,\n" +
            "            \"goods_id\": 1,\n" +
            "            \"cycle_id\": 1,\n" +
            "            \"auction_cycle_goods_id\": 1,\n" +
            "            \"cycle_begin_time\": \"2017-09-25 13:54:06\",\n" +
            "            \"cycle_end_time\": \"2017-11-14 13:54:11\",\n" +
            "           \"type_name\": \"主机\",\n" +
            "            \"attention\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": 2,\n" +
            "            \"name\": \"DELL 显示器\",\n" +
            "            \"explain\": \"-\",\n" +
            "            \"img\": \"1212222.png\",\n" +
            "            \"num\": 1,\n" +
            "            \"asset_code\": \"12ky\",\n" +
            "            \"dept_uid\": \"11\",\n" +
            "            \"dept_name\": \"运维中心\",\n" +
            "            \"user_uid\": \"11\",\n" +
            "            \"user_name\": \"张三\",\n" +
            "            \"low_price\": 50,\n" +
            "            \"high_price\": 100,\n" +
            "            \"create_man_uid\": \"111\",\n" +
            "            \"create_man_name\": \"李四\",\n" +
            "            \"create_man_time\": \"2017-09-30 00:00:00\",\n" +
            "            \"operate_man_uid\": \"\",\n" +
            "            \"operate_man_name\": \"\",\n" +
            "            \"operate_time\": \"2017-09-30 13:52:24\",\n" +
            "            \"is_off\": 0,\n" +
            "            \"type_id\": 3,\n" +
            "            \"goods_id\": 2,\n" +
            "            \"cycle_id\": 1,\n" +
            "            \"auction_cycle_goods_id\": 2,\n" +
            "            \"cycle_begin_time\": \"2017-09-25 13:54:06\",\n" +
            "            \"cycle_end_time\": \"2017-11-14 13:54:11\",\n" +
            "            \"attention\": 0\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Bid list reply: info is an array with one record. Its state is 1, its price and
     * current_price are both 150 inside the 100 to 300 range, and self_first is 1; it also has a
     * last_time stamp. Here auction_num is a number, whereas in the home page string the same key
     * holds an object, so a model must type that key differently for each string.
     */
    public static String MineBidData = "{\n" +
            "    \"code\": 1,\n" +
            "    \"info\": [\n" +
            "        {\n" +
            "            \"id\": 1,\n" +
            "            \"name\": \"DELL 360主机\",\n" +
            "            \"explain\": \"-\",\n" +
            "            \"img\": \"1212222.png\",\n" +
            "            \"num\": 1,\n" +
            "            \"asset_code\": \"12ky\",\n" +
            "            \"dept_uid\": \"11\",\n" +
            "            \"dept_name\": \"运维中心\",\n" +
            "            \"user_uid\": \"11\",\n" +
            "            \"user_name\": \"张三\",\n" +
            "            \"low_price\": 100,\n" +
            "            \"high_price\": 300,\n" +
            "            \"create_man_uid\": \"111\",\n" +
            "            \"create_man_name\": \"李四\",\n" +
            "            \"create_man_time\": \"2017-09-30 00:00:00\",\n" +
            "            \"operate_man_uid\": null,\n" +
            "            \"operate_man_name\": null,\n" +
            "            \"operate_time\": null,\n" +
            "            \"is_off\": 0,\n" +
            "            \"type_id\": 1,\n" +
            "            \"goods_id\": 1,\n" +
            "            \"autcion_num_id\": 2,\n" +
            "            \"state\": 1,\n" +
            "            \"price\": 150,\n" +
            "            \"auction_goods_id\": 1,\n" +
            "            \"auction_num\": 1,\n" +
            "            \"current_price\": 150,\n" +
            "            \"last_time\": \"2017-10-10 11:49:31\",\n" +
            "            \"self_first\": 1\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Deal reply: info is an array with one record whose state is 3 and whose price of 300 equals
     * its high_price. It carries an auction_time stamp instead of the bid fields and has no
     * current_price, self_first or auction_num. Across the mock data the state values 1, 3 and 4
     * appear, and the strings themselves do not define them.
     */
    public static String MakeDealData = "{\n" +
            "    \"code\": 1,\n" +
            "    \"info\": [\n" +
            "        {\n" +
            "            \"id\": 1,\n" +
            "            \"name\": \"DELL 360主机\",\n" +
            "            \"explain\": \"-\",\n" +
            "            \"img\": \"1212222.png\",\n" +
            "            \"num\": 1,\n" +
            "            \"asset_code\": \"12ky\",\n" +
            "            \"dept_uid\": \"11\",\n" +
            "            \"dept_name\": \"运维中心\",\n" +
            "            \"user_uid\": \"11\",\n" +
            "            \"user_name\": \"张三\",\n" +
            "            \"low_price\": 100,\n" +
            "            \"high_price\": 300,\n" +
            "            \"create_man_uid\": \"111\",\n" +
            "            \"create_man_name\": \"李四\",\n" +
            "            \"create_man_time\": \"2017-09-30 00:00:00\",\n" +
            "            \"operate_man_uid\": null,\n" +
            "            \"operate_man_name\": null,\n" +
            "            \"operate_time\": null,\n" +
            "            \"is_off\": 0,\n" +
            "            \"type_id\": 1,\n" +
            "            \"goods_id\": 1,\n" +
            "            \"autcion_num_id\": 2,\n" +
            "            \"state\": 3,\n" +
            "            \"price\": 300,\n" +
            "            \"auction_goods_id\": 1,\n" +
            "            \"auction_time\": \"2017-10-10 13:51:05\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
}
