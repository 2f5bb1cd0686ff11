/*
 * Holds shared values for the app as static fields on one class: four final int event result
 * codes, base web addresses for a news service, the main API and department images, and a canned
 * schedule reply kept as JSON text. Nothing here computes anything; other code reads the fields
 * directly, so there is no call order to keep and no state beyond the fields themselves.
 */
package com.jalvimex.nethospital.common.enums;

/**
 * The four int fields are static final with literal values, so the compiler copies their values
 * into every class that reads them, and changing one means recompiling those classes. The json
 * field is a single literal joined at compile time. It holds a body array of three entries. Each
 * entry has count, a pblb map from department name to a list of day entries (date, info, week)
 * whose info items hold a swh or xwh object, an eight-item weekList of displayDate and displayWeek
 * pairs, and ysid, ysmc, yyid and yymc. The body array is followed by x-response-code 200 and
 * x-response-msg.
 */
public class Constants {
    /**
     * 授权成功结果码
     */
    public static final int AUTH_SUCCESS_EVENT_CODE = 30;
    /**
     * 授权失败结果码
     */
    public static final int AUTH_FAIL_EVENT_CODE = 31;
    /**
     * 登录成功结果码
     */
    public static final int LOGIN_SUCCESS_EVENT_CODE = 20;
    /**
     * 退出登录结果码
     */
    public static final int LOGOUT_SUCCESS_EVENT_CODE = 22;
    /**
     * 新闻接口地址
     */
    public static String DEVELOP_NEWS_BASE_URL = "http://203.0.113.10:8060/jkzx-api";//测试
    /**
     * Production counterpart of DEVELOP_NEWS_BASE_URL; nothing in this class picks between the
     * two, so whoever reads them chooses which field to use. Like the other String fields here it
     * is not final: it is read at runtime rather than inlined, and an assignment from any class
     * changes the value every later reader sees.
     */
    public static String PRODUCT_NEWS_BASE_URL = "http://api.hospital-app.example";//线上

    /**
     * 开发环境接口地址
     */
    public static String DEVELOP_BASE_URL = "http://app.hospital-app.example";
    /**
     * 正式环境接口地址
     */
    public static String PRODUCT_BASE_URL = "http://app.hospital-app.example";
    /**
     * Holds the same address text as DEVELOP_BASE_URL and PRODUCT_BASE_URL, but as a separate
     * field, so each can be reassigned on its own without affecting the others. Because identical
     * string literals are interned, the three fields start out referring to one String object,
     * which stops being true once any of them is reassigned.
     */
    public static String PRODUCT_BASE_URL_ks_jb = "http://app.hospital-app.example";


    /**
     * 科室图片地址
     */
    public static String DEPARTMENT_BASE_URL = "http://images.news-portal.example/static/images/";
    /**
     * 排班示例数据
     */
    public static String json= "{\n" +
            "  \"body\": [\n" +
            "    {\n" +
            "      \"count\": 0,\n" +
            "      \"pblb\": {\n" +
            "        \"四维彩超\": [\n" +
            "          {\n" +
            "            \"date\": \"20161115\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161115\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 2,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179678\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"2\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"date\": \"20161116\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161116\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 3,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179679\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"3\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"date\": \"20161117\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161117\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 4,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179680\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"4\"\n" +
            "          }\n" +
            "        ],\n" +
            "        \"妇科\": [\n" +
            "          {\n" +
            "            \"date\": \"20161114\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"xwh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161115\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 0,\n" +
            "                  \"xqxh\": 2,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 8,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179678\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"1\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"date\": \"20161114\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161116\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 3,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179679\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"2\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"date\": \"20161117\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161117\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 4,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179680\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"4\"\n" +
            "          }\n" +
            "        ]\n" +
            "      },\n" +
            "      \"weekList\": [\n" +
            "        {\n" +
            "          \"displayDate\": \"11-13\",\n" +
            "          \"displayWeek\": \"周日\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-14\",\n" +
            "          \"displayWeek\": \"周一\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-15\",\n" +
            "          \"displayWeek\": \"周二\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-16\",\n" +
            "          \"displayWeek\": \"周三\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-17\",\n" +
            "          \"displayWeek\": \"周四\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-18\",\n" +
            "          \"displayWeek\": \"周五\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-19\",\n" +
            "          \"displayWeek\": \"周六\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-20\",\n" +
            "          \"displayWeek\": \"周日\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"ysid\": \"30529\",\n" +
            "      \"ysmc\": \"张三\",\n" +
            "      \"yyid\": \"057181\",\n" +
            "      \"yymc\": \"杭州孙泰和中医门诊部\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"count\": 0,\n" +
            "      \"pblb\": {\n" +
            "        \"妇科\": [\n" +
            "          {\n" +
            "            \"date\": \"20161114\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"xwh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161115\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 0,\n" +
            "                  \"xqxh\": 2,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 8,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179678\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"1\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"date\": \"20161114\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161116\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 3,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179679\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"2\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"date\": \"20161117\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161117\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 4,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179680\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"4\"\n" +
            "          }\n" +
            "        ]\n" +
            "      },\n" +
            "      \"weekList\": [\n" +
            "        {\n" +
            "          \"displayDate\": \"11-13\",\n" +
            "          \"displayWeek\": \"周日\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-14\",\n" +
            "          \"displayWeek\": \"周一\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-15\",\n" +
            "          \"displayWeek\": \"周二\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-16\",\n" +
            "          \"displayWeek\": \"周三\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-17\",\n" +
            "          \"displayWeek\": \"周四\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-18\",\n" +
            "          \"displayWeek\": \"周五\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-19\",\n" +
            "          \"displayWeek\": \"周六\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-20\",\n" +
            "          \"displayWeek\": \"周日\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"ysid\": \"30529\",\n" +
            "      \"ysmc\": \"张三\",\n" +
            "      \"yyid\": \"057182\",\n" +
            "      \"yymc\": \"浙江省中医院\"\n" +
            "    },\n" +
            "    {\n" +
            "      \"count\": 0,\n" +
            "      \"pblb\": {\n" +
            "        \"四维彩超\": [\n" +
            "          {\n" +
            "            \"date\": \"20161115\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161115\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 2,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179678\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"2\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"date\": \"20161116\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161116\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 3,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179679\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"3\"\n" +
            "          },\n" +
            "          {\n" +
            "            \"date\": \"20161117\",\n" +
            "            \"info\": [\n" +
            "              {\n" +
            "                \"swh\": {\n" +
            "                  \"ghf\": 14,\n" +
            "                  \"hyrq\": \"20161117\",\n" +
            "                  \"ksid\": \"16006\",\n" +
            "                  \"ksmc\": \"四维彩超\",\n" +
            "                  \"swdsfs\": 0,\n" +
            "                  \"swhy\": 10,\n" +
            "                  \"swpbzt\": 0,\n" +
            "                  \"swsyhy\": 8,\n" +
            "                  \"xqxh\": 4,\n" +
            "                  \"xwdsfs\": 0,\n" +
            "                  \"xwhy\": 0,\n" +
            "                  \"xwpbzt\": 0,\n" +
            "                  \"xwsyhy\": 0,\n" +
            "                  \"ysid\": \"30529\",\n" +
            "                  \"ysxb\": \"1\",\n" +
            "                  \"ysxm\": \"张三\",\n" +
            "                  \"yszc\": \"主任医师\",\n" +
            "                  \"yypbid\": \"ws-057183-6179680\"\n" +
            "                }\n" +
            "              }\n" +
            "            ],\n" +
            "            \"week\": \"4\"\n" +
            "          }\n" +
            "        ]\n" +
            "      },\n" +
            "      \"weekList\": [\n" +
            "        {\n" +
            "          \"displayDate\": \"11-13\",\n" +
            "          \"displayWeek\": \"周日\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-14\",\n" +
            "          \"displayWeek\": \"周一\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-15\",\n" +
            "          \"displayWeek\": \"周二\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-16\",\n" +
            "          \"displayWeek\": \"周三\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-17\",\n" +
            "          \"displayWeek\": \"周四\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-18\",\n" +
            "          \"displayWeek\": \"周五\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-19\",\n" +
            "          \"displayWeek\": \"周六\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"displayDate\": \"11-20\",\n" +
            "          \"displayWeek\": \"周日\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"ysid\": \"30529\",\n" +
            "      \"ysmc\": \"张三\",\n" +
            "      \"yyid\": \"057183\",\n" +
            "      \"yymc\": \"杭州绿城医院\"\n" +
            "    }\n" +
            "  ],\n" +
            "  \"x-response-code\": 200,\n" +
            "  \"x-response-msg\": \"Success\"\n" +
            "}";
}
