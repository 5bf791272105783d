package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Caps of a panel side's profile, as the panel's mesh is built from its
 * outline (a split segment gives such profiles).
 */
class ProfileToolsTest
{
	/**
	 * Profiles that end in a horizontal step give the caps up to that step.
	 */
	@Test
	void capsOfProfilesEndingInHorizontalStep()
	{
		// Both profiles rise 10 and then step 2 along x at y = 10. The right one is the left one
		// moved 10 along x, so a 10 x 10 square lies between them below the step.
		final List<Vector3D> left = List.of( new Vector3D( 0.0, 0.0, 0.0 ), new Vector3D( 0.0, 10.0, 0.0 ), new Vector3D( 2.0, 10.0, 0.0 ) );
		final List<Vector3D> right = List.of( new Vector3D( 10.0, 0.0, 0.0 ), new Vector3D( 10.0, 10.0, 0.0 ), new Vector3D( 12.0, 10.0, 0.0 ) );

		final List<Vector3D> caps = ProfileTools.createCaps( left, right );

		assertEquals( 6, caps.size(), "two triangles for the 10 × 10 square" );
		// (10, 10), where the right profile reaches its step, is a corner of the caps.
		assertTrue( caps.contains( new Vector3D( 10.0, 10.0, 0.0 ) ) );
	}

	/**
	 * A profile applied to a side keeps the corner where the outline goes
	 * over from one profile to the other at a point where they touch, in
	 * either order of the profiles.
	 */
	@Test
	void combinedProfilesKeepCornerWhereTheyTouch()
	{
		// The profiles touch at (5, 10). Taking the greater x at the heights 0, 10 and 20 gives 0,
		// 5 and 15, which is the expected list.
		final List<Vector3D> straight = List.of( new Vector3D( 0.0, 0.0, 0.0 ), new Vector3D( 10.0, 20.0, 0.0 ) );
		final List<Vector3D> bent = List.of( new Vector3D( -1.0, 0.0, 0.0 ), new Vector3D( 5.0, 10.0, 0.0 ), new Vector3D( 15.0, 20.0, 0.0 ) );
		final List<Vector3D> expected = List.of( new Vector3D( 0.0, 0.0, 0.0 ), new Vector3D( 5.0, 10.0, 0.0 ), new Vector3D( 15.0, 20.0, 0.0 ) );

		assertEquals( expected, ProfileTools.combineProfiles( straight, bent, Math::max ) );
		// Swapping the profiles must not change the result.
		assertEquals( expected, ProfileTools.combineProfiles( bent, straight, Math::max ) );
	}
}
