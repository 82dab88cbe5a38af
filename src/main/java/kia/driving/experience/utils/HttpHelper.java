/*
 * Names two HTTP status codes, success and expired token, as static ints.
 */
package kia.driving.experience.utils;

public class HttpHelper {

    //Common
    public static int SUCCESS = 200;

    //Error

    public static int TOKEN_EXPIRED = 401;
}
