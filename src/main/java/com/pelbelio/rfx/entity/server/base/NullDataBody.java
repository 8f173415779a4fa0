package com.pelbelio.rfx.entity.server.base;

import com.pelbelio.rfx.entity.server.block.DataBody;

/**
 * 空数据体
 */
public class NullDataBody implements DataBody {
}
