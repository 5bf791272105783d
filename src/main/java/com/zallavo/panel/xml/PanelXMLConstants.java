/*
 * Holds the namespace URI and the matching schema resource name used to look up and load the panel
 * specification schema.
 */
package com.zallavo.panel.xml;

/**
 * Constants used for XML support.
 */
final class PanelXMLConstants
{
	static final String NUMDATA_PANEL_SPECIFICATION_NS_URI = "http://www.rentario.com/xml/PanelSpecification-1.5";
	static final String NUMDATA_PANEL_SPECIFICATION_SCHEMA = "PanelSpecification-1.5.xsd";

	private PanelXMLConstants()
	{
	}
}
