package com.zallavo.product.rom.translator;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One entry of export.xml: an external object of the model (by class name and its ID in the
 * source database) and the key that finds the same object in another database. The key is one of
 * the kinds the translators make: an {@link ArticleKey}, a {@link DecorKey} or a plain code or
 * name.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
public class ExternalObjectMapping
{
	/**
	 * Class name of the external object in the model.
	 */
	@XmlAttribute
	private String className;

	/**
	 * ID of the object in the source database.
	 */
	@XmlAttribute
	private int id;

	/**
	 * Key of the object that holds in any database.
	 */
	@XmlElements( {
		// The element name tells which kind of key is read: article gives an ArticleKey, decor a
		// DecorKey, and code a String. When writing, the name follows the key's class, so the key
		// must be one of these three.
		@XmlElement( name = "article", type = ArticleKey.class ),
		@XmlElement( name = "decor", type = DecorKey.class ),
		@XmlElement( name = "code", type = String.class )
	} )
	private Object key;
}
