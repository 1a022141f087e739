/*
 * Holds a list of BaseRequestItem entries, adding nothing to ArrayList.
 */
package com.pridatro.drarotro.data.model.base

class BaseRequest : ArrayList<BaseRequestItem>()
