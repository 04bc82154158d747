/*
 * Holds numeric error codes. The private constructor keeps the class from being instantiated.
 */
package com.zalbetro.game.constant;

public class ErrorCode {

    public static int ERROR_CODE_700 = 700;

    private ErrorCode(){

    }


}
