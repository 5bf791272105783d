/*
 * Root of the export.xml document, holding one mapping per external model object from class name
 * and ID to a portable key.
 */
package com.zallavo.product.rom.translator;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class RomExportData
{
	@XmlElement
	List<ExternalObjectMapping> external = new ArrayList<>();
}
