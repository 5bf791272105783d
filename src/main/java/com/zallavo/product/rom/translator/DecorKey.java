/*
 * Holds the vendor, decor and texture codes that together identify a decor in any database, each
 * written by JAXB as an XML element.
 */
package com.zallavo.product.rom.translator;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
class DecorKey
{
	@XmlElement
	private String vendorCode;
	
	@XmlElement
	private String decorCode;
	
	@XmlElement
	private String textureCode;
}
