package com.pelbelio.rfx.entity.server.block;

/**
 * 数据体
 */
public interface DataBody {
}
