package com.pridatro.drarotro.HrmModule.HRMClasses;

/**
 * Fields are public static and not final, so any class can change them at runtime.
 */
public class HrmConstants {

    public static int primaryCode = 2;
    public static int secondaryCode = 9;
    public static int optionOne = 1;
    public static int optionTwo = 2;
    public static int optionFour = 4;
    public static int optionFive = 5;
    public static int optionSix = 6;
    public static int optionSeven = 7;
    public static int choiceOne = 1;
    public static int choiceThree = 3;
    public static int choiceFour = 4;
    public static int choiceEight = 8;
    public static int choiceFive = 5;
    public static int choiceSix = 6;
    public static int choiceSeven = 7;
    /**
     * Dialling prefix prepended to phone numbers.
     */
    public static String countryCode = "+91";

    public static int defaultLimit = 15;


}
