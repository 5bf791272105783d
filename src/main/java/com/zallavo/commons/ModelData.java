/*
 * Serializable Lombok bean pairing a type name and an integer version with a byte payload; the
 * defaults are an empty string, -1 and an empty array.
 */
package com.zallavo.commons;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ModelData implements Serializable
{
	private static final long serialVersionUID = -9030302739530925022L;

	private static final byte[] NO_DATA = new byte[ 0 ];

	private String type = "";

	private int version = -1;

	private byte[] data = NO_DATA;
}
