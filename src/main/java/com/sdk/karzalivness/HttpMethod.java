/*
 * HTTP verbs for requests; each name is sent verbatim as the method.
 */
package com.sdk.karzalivness;

enum HttpMethod {
    POST, GET, PUT
}
