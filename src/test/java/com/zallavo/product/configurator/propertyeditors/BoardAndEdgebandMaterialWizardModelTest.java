package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.product.configurator.propertyeditors.BoardAndEdgebandMaterialWizardModel.EdgebandMaterialKey;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The keys of the board and edgeband material wizard's choices.
 */
class BoardAndEdgebandMaterialWizardModelTest
{
	/**
	 * Edgeband material choices, which include the key of 'no edgeband'
	 * (no material name), sort with that key first.
	 */
	@Test
	void edgebandChoicesWithNoEdgebandSort()
	{
		final EdgebandMaterialKey[] keys = { new EdgebandMaterialKey( "ABS", 1.0 ), new EdgebandMaterialKey( null, 0.0 ) };
		Arrays.sort( keys );
		assertNull( keys[ 0 ].getMaterial() );
	}
}
