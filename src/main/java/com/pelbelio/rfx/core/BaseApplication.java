/*
 * Empty application subclass that adds nothing to DKApplication's behaviour.
 */
package com.pelbelio.rfx.core;

import com.pelbelio.duck.rfx.core.DKApplication;

public class BaseApplication extends DKApplication {

}
