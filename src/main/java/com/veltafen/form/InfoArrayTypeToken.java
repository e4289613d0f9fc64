/*
 * Gson type token for String[], used to serialize the 27-slot info array in openBasicInfo.
 */
package com.veltafen.form;

import com.google.gson.reflect.TypeToken;

class InfoArrayTypeToken extends TypeToken<String[]> {
}
