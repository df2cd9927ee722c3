/*
 * An empty final class with no members or behaviour of its own.
 */
package com.cytemex.msh.ui.activit.person;

public final class VipCenterLogic$$ExternalSyntheticBackport0 {}
