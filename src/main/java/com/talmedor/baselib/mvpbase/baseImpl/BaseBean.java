package com.talmedor.baselib.mvpbase.baseImpl;

import java.io.Serializable;

/**
 * Generic bean that JsonParserUtil.getBaseBean parses a body into. No member of it is read.
 */
public class BaseBean<T> implements Serializable {

    public BaseBean() {
    }
}
