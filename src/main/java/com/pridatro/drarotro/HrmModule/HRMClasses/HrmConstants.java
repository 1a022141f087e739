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

    /**
     * The HRM state in which the rider is verifying the phone number by OTP (the login host's
     * STATE 1, the sign-up screen); the HRM OTP broadcast is only handled in it.
     */
    public static int hrmValueA = 1;

    /**
     * Document codes sent with an HRM document upload (CameraLauncherActivity.saveImageAndUpload),
     * numbered by their letter: selfie H, driving licence I, PAN card J, Aadhaar front K,
     * Aadhaar back L, address proof M, other document N, RC book O.
     */
    public static int hrmValueI = 9;
    public static int hrmValueJ = 10;
    public static int hrmValueK = 11;
    public static int hrmValueM = 13;
    public static int hrmValueN = 14;
    public static int hrmValueO = 15;
    public static int selfie = 8;
    public static int drivingLicence = hrmValueI;
    public static int panCard = hrmValueJ;
    public static int aadhaarFront = hrmValueK;
    public static int aadhaarBack = 12;
    public static int addressProof = hrmValueM;
    public static int otherDocument = hrmValueN;

    /**
     * The HRM state of the bank details step, the step that follows the document steps (8-15);
     * VerifyAccountNumberActivity sends the rider back to it from the HRM profile flow.
     */
    public static int bankDetailsStep = 16;

}
