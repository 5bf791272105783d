package com.zallavo.db;

import com.rentario.oss.db.ReflectedClassHandler;
import com.rentario.oss.db.ReflectedFieldHandler;

/**
 * Database table handler for material information.
 *
 */
public class MaterialDbHandler
		extends ReflectedClassHandler
{
	/**
	 * Initialize fields using reflection.
	 */
	public MaterialDbHandler()
	{
		super( Material.class );

		// The properties field needs its own handler in addition to those the superclass sets up.
		addField( new ReflectedFieldHandler( Material.class , "properties" ) );
	}

} // class
