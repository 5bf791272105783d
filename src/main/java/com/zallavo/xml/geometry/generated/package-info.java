/**
 * Places all elements of the generated mesh classes in one qualified namespace.
 */
@XmlSchema(namespace = "http://zallavo.com/xml/geometry", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zallavo.xml.geometry.generated;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
