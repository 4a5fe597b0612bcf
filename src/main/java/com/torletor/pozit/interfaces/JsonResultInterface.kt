package com.torletor.pozit.interfaces

import com.torletor.pozit.serverHandler.RequestCode
import org.json.JSONException

/**
 * Interface to get Api Success Callback
 */
interface JsonResultInterface{

    /**
     * Interface to get Api Success Callback
     * @param obj get from API Response
     * @param requestCode request code
     */
    @Throws(JSONException::class)
    fun  JsonResultSuccess(obj: Any, requestCode: RequestCode)
}
