package com.pridatro.drarotro.PojoClasses;

/**
 * The reply to submitting an ad hoc request (ADHOCActivity): the outcome ("success"), the error
 * code and the text shown to the team lead.
 */
public class SubmitResponse extends OrderCallResponse {
}
