package model;

/**
 * One comment of a comment reply (dispatch.CommentResponse's "comment" list). No caller reads a
 * comment's fields yet, so none are mapped.
 */
public class ChatAlert {
}
