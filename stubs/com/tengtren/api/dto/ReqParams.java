// Stand-in for the tengtren PayApi's order (billing service).
package com.tengtren.api.dto;

public class ReqParams {
    public String payData;
    public String payType;
    public String orderNo;
    public String payChannel;
}
