/*
 * Activation request that sends the device identifiers as form parameters. Volley calls getParams
 * for the body only when the method is POST or PUT, so the method the caller chooses decides
 * whether they are sent.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ActiveCheckRequest extends StringRequest
{
  ActiveCheckRequest(VodIndexFragment vodIndexFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
    this.fragment = vodIndexFragment;
  }

  protected Map<String, String> getParams()
  {
    Map params = new HashMap();
    // Values are read from static fields of VodIndexFragment when the body is built, so those
    // fields must be filled in before the request is queued.
    params.put("sn", VodIndexFragment.pinCode);
    params.put("manufacture", VodIndexFragment.brand);
    params.put("kind", VodIndexFragment.brandName);
    params.put("version", VodIndexFragment.vendorCode);
    return params;
  }

  final VodIndexFragment fragment;
}
