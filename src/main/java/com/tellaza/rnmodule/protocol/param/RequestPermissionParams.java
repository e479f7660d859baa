/*
 * Carries the name of one permission to request, as a Serializable value.
 */
package com.tellaza.rnmodule.protocol.param;

import java.io.Serializable;

public class RequestPermissionParams implements Serializable {

       public String permission;
}
