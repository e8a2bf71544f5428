/*
 * Checks real-name input before it is submitted: a Chinese name pattern, and an ID number whose
 * format, check character and birth date are validated.
 */
package com.xf.login.utlis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 实名认证校验
 */
public class AuthenticationUtlis {
    /** 中文姓名：2 到 15 个字，少数民族姓名以 · 分隔 */
    public static boolean MatchRegular(String name) {
        return name.length() >= 2 && name.length() <= 15 && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    /** 18 位身份证号码（末位为 ISO 7064 MOD 11-2 校验码）或 15 位，出生日期须有效 */
    public static boolean isValidatedAllIdcard(String id) {
        String birth;
        if (id.matches("\\d{15}")) {
            // A 15-digit number holds a six-digit birth date read as 19xx, e.g. 800101 becomes
            // 19800101.
            birth = "19" + id.substring(6, 12);
        } else if (id.matches("\\d{17}[\\dXx]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The weight for position i is 2^(17-i) mod 11, e.g. 7 for the first digit and 2
                // for the seventeenth.
                sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
            }
            if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
                return false;
            }
            birth = id.substring(6, 14);
        } else {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects dates such as 19800230 instead of rolling them into March.
        format.setLenient(false);
        try {
            format.parse(birth);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
