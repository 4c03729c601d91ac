/*
 * Demo parameters: the album id and type given at construction are added on top of the common
 * parameters from HttpBaseParameter.
 */
package com.letv.core.http.simple;

import com.letv.core.http.parameter.HttpBaseParameter;
import com.letv.coresdk.http.impl.LetvBaseParameter;

public class SimpleParameter extends HttpBaseParameter {//继承HttpBaseParameter 获得公共参数

    private static final long serialVersionUID = -5634844965364632935L;
    private final int mAid;
    private final int mType;
    private static final String AID = "aid";
    private static final String TYPE = "type";

    public SimpleParameter(int aid, int type) {//构建参数
        this.mAid = aid;
        this.mType = type;
    }

    @Override
    public LetvBaseParameter combineParams() {
       
        // super.combineParams returns a new object, so the two keys go into that map and not into
        // this instance. For example (10141, 2) adds aid=10141 and type=2.
        LetvBaseParameter params = super.combineParams();//获取公共参数
        
        params.put(AID, mAid);//设置自己的参数
        params.put(TYPE, mType);

        return params;
    }

}
