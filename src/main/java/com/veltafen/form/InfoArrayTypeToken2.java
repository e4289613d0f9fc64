/*
 * Gson type token for String[], used for the info array in openReadBasicInfo.
 */
package com.veltafen.form;

import com.google.gson.reflect.TypeToken;

class InfoArrayTypeToken2 extends TypeToken<String[]> {
}
