/*
 * Holds a custom operation's code, localized description, resource and external reference, plus an
 * ordered map of string properties, and prints them with the inherited position and rotation
 * fields in toString.
 */
package com.zallavo.hardware.geometry;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class HardwareCustomOperation
extends HardwareOperation
{
	public String code;
	@NotNull public final LocalizedString description;
	public String resource;
	public String externalReference;

	/**
	 * A LinkedHashMap keeps entries in insertion order, so toString lists properties in the order
	 * they were put.
	 */
	@NotNull public final Map<String, String> properties;

	@SuppressWarnings("NullableProblems")
	public HardwareCustomOperation()
	{
		code = null;
		description = new LocalizedString();
		resource = null;
		externalReference = null;

		properties = new LinkedHashMap<>();
	}

	@Override
	public String toString()
	{
		// Only the string fields go through TextTools.quote; the coordinates, rotations and
		// property map use their own string forms.
		return "HardwareCustomOperation{" +
		       "code=" + TextTools.quote( code ) +
		       ", description=" + TextTools.quote( description.get() ) +
		       ", resource=" + TextTools.quote( resource ) +
		       ", externalReference=" + TextTools.quote( externalReference ) +
		       ", x=" + x +
		       ", y=" + y +
		       ", z=" + z +
		       ", rx=" + rx +
		       ", ry=" + ry +
		       ", rz=" + rz +
		       ", properties=" + properties +
		       '}';
	}
}
