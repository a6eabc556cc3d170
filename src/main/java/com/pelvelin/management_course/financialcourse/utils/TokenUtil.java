/*
 * Builds transfer tokens by splitting the first six characters of an auth token and of a
 * millisecond timestamp string into even-index and odd-index groups. The other methods pull the
 * six token characters back out of fixed offsets in a combined string. getRandomToken supplies
 * six-character values, which is the length these methods read. Inputs shorter than six characters
 * make substring throw StringIndexOutOfBoundsException.
 */
package com.pelvelin.management_course.financialcourse.utils;

import com.pelvelin.management_course.financialcourse.bean.AuthToken;
import com.welvidor.framework.utils.secarity.AESClientUtil;

import java.util.Calendar;
import java.util.UUID;

public class TokenUtil {

    /**
     * This is 24 hours in milliseconds, 86,400,000, and the int product fits before it is widened
     * to long.
     */
    public static final long EXPRIATION_MILLISENCOND = 24 * 60 * 60 * 1000;

    /**
     * @param authTokenValue 根据传入的参数再次进行加密生成TransAuthToken
     * @param date           当前系统时间的毫秒数(当年当月当日当时当分当秒当毫秒)，例如：March 19, 2003 21:38:45 PM GMT 得到的时间为：1048129125309
     *                       tokenPosition1、2,是从原有authTokenValue按照特定位置取出
     *                       time1、2，是从date中按照特定位置取出
     */
    public static String generateTransAuthToken(String authTokenValue, String date) {
        // Only the first six digits of date are used: for 1048129125309, time1 is "141" (indices
        // 0, 2, 4) and time2 is "082" (indices 1, 3, 5).
        String time1 = date.substring(0, 1) + date.substring(2, 3) + date.substring(4, 5);
        String time2 = date.substring(1, 2) + date.substring(3, 4) + date.substring(5, 6);
        // tokenPosition1 takes the odd indices and tokenPosition2 the even ones, so for "abcdef"
        // these are "bdf" and "ace".
        String tokenPosition1 = authTokenValue.substring(1, 2) + authTokenValue.substring(3, 4) + authTokenValue.substring(5, 6);
        String tokenPosition2 = authTokenValue.substring(0, 1) + authTokenValue.substring(2, 3) + authTokenValue.substring(4, 5);
        AuthToken authToken = new AuthToken();
        authToken.setTokenPosition1(tokenPosition1);
        authToken.setTime1(time1);
        authToken.setTokenPosition2(tokenPosition2);
        authToken.setTime2(time2);
        // The layout of the result is set by AuthToken.toString, not by the order of the setter
        // calls above.
        return authToken.toString();
    }

    /**
     * 传入的是token和当前系统时间的毫秒数，按 time1+tokenPosition1+time2+tokenPosition2 拼接
     * @param authTokenValue
     * @param date
     * @return
     */
    public static String generateClientTransAuthToken(String authTokenValue, String date) {
        String time1 = date.substring(0, 1) + date.substring(2, 3) + date.substring(4, 5);
        String time2 = date.substring(1, 2) + date.substring(3, 4) + date.substring(5, 6);
        String tokenPosition1 = authTokenValue.substring(1, 2) + authTokenValue.substring(3, 4) + authTokenValue.substring(5, 6);
        String tokenPosition2 = authTokenValue.substring(0, 1) + authTokenValue.substring(2, 3) + authTokenValue.substring(4, 5);
        AuthToken authToken = new AuthToken();
        authToken.setTokenPosition1(tokenPosition1);
        authToken.setTime1(time1);
        authToken.setTokenPosition2(tokenPosition2);
        authToken.setTime2(time2);
        // The result is twelve characters: time1 at 0-2, tokenPosition1 at 3-5, time2 at 6-8 and
        // tokenPosition2 at 9-11. With the examples above it is "141bdf082ace".
        String tt=time1+tokenPosition1+time2+tokenPosition2;
        return tt;
    }


    public static String getAuthTokenAndFromClient(String authToken) {
        // Reverses the client layout by alternating between the even group (9-11) and the odd
        // group (3-5): for "141bdf082ace" it reads a, b, c, d, e, f and returns "abcdef".
        return authToken.substring(9,10)+authToken.substring(3,4)+authToken.substring(10,11)
                +authToken.substring(4,5)+authToken.substring(11,12)+authToken.substring(5,6);
    }

    public static String getAuthTokenAndFromServer(String authToken) {
        // Uses the same interleaving on a layout where the odd-index group sits at 0-2 and the
        // even-index group at 6-8.
        return authToken.substring(6,7)+authToken.substring(0,1)+authToken.substring(7,8)
                +authToken.substring(1,2)+authToken.substring(8,9)+authToken.substring(2,3);
    }

    public static String getRandomToken(){
        UUID uuid = UUID.randomUUID();
        // UUID.toString starts with eight hex digits, so the first six are lowercase hex and
        // contain no hyphen.
        return uuid.toString().substring(0, 6);
    }

    public static void main(String[] args){
        try {
            String transAuthToken = "10000000000";
            System.out.println("realtoken : "+transAuthToken);

            String orignMill = String.valueOf(Calendar.getInstance().getTimeInMillis());
            String clientToken = AESClientUtil.Encrypt(generateClientTransAuthToken(transAuthToken, orignMill));
            System.out.println("clientToken : "+clientToken);
        } catch (Exception e) {
        }
    }
}
