package com.letv.core.log.critical;

/**
 * 类说明：关键路径打印的Code接口
 */
public interface BaseCriticalPathInterface {

    /**
     * 关键路线对应的code
     * 
     * @return
     */
    String getCode();
}
