/*
 * Empty root type that makes every value object and bean Serializable.
 */
package com.dravotec.common.db.beans;

import java.io.Serializable;

public class BaseVO implements Serializable {

}
