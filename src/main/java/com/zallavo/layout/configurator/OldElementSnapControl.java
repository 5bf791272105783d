package com.zallavo.layout.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;

import com.zallavo.layout.rom.InteriorElement;
import com.rentario.rom.RomObject;

/**
 * Static helpers that turn a requested element position into a snapped or collision-limited one;
 * every method moves the node's transform while testing, so callers should expect the node to be
 * left at a test position.
 */
public class OldElementSnapControl
{
	/**
	 * Uses the SnappingMode provided and the rotation difference to calculate
	 * the desired position of a rectangular (x, y -wise) element.
	 * Snapping only takes place when collision detection is enabled in the settings;
	 * otherwise the input position is returned.
	 *
	 * @param	scene			the scene for reference
	 * @param	changedElement	for reference
	 * @param	newPosition		the requested position of the element
	 *
	 * @return	the position that was provided or a translation limiting collision
	 */
	public static Vector3D calculateSnapPosition(OldLayoutSettings.SnappingMode snapMode, Scene scene, RomObject changedElement, double snapDistance, double rotationDifference, Vector3D newPosition)
	{
		Vector3D result = newPosition;

		OldLayoutSettings settings = OldLayoutSettings.getInstance();

		// Both modes are skipped unless collision detection is on, so with the default settings
		// the requested position is returned unchanged.
		if(snapMode == OldLayoutSettings.SnappingMode.MAGNETIC && settings.useCollisionDetection() ) {
			// MAGNETIC SNAPPING
			result = calculateMagneticSnapPosition(scene, scene.getContentNode(changedElement), newPosition , snapDistance, rotationDifference);
		}
		else if(snapMode == OldLayoutSettings.SnappingMode.PUSH && settings.useCollisionDetection() ) {
			// PUSH MODE
			result = calculatePushSnapPosition(scene, scene.getContentNode(changedElement), newPosition , rotationDifference);
		}

		return	result;
	}

	/**
	 * Snap the object along its axis if it is close enough (snapDistance) to touch bounding boxes
	 *
	 * @param	changedNode		the moving node
	 * @param	newPosition		the requested position of the node
	 *
	 * @return	the object's new position -if not snapped the newPosition is returned
	 */
	public static Vector3D calculateMagneticSnapPosition(Scene scene, ContentNode changedNode, Vector3D newPosition, double snapDistance, double rotationDifference)
	{
		// Accumulates only the snapped translation components; starts as identity so axes with no
		// snap contribute nothing before it is combined with the node transform.
		Matrix3D	result		     = Matrix3D.IDENTITY;

		Matrix3D	changedNodePosition = changedNode.getTransform();

		Vector3D oldPosition =  new Vector3D( changedNodePosition.xo, changedNodePosition.yo, changedNodePosition.zo ) ;

		// transformNP keeps the node's rotation but moves it to the requested position; it is the
		// reference every side test offsets from.
		Matrix3D transformNP = changedNodePosition.setTranslation(newPosition);

		Vector3D snapTestTranslation;


		boolean snapped = false;

		changedNode.setTransform(transformNP);

		for(ContentNode otherNode : scene.getContentNodes())
		{
			if(changedNode != otherNode)
			{
				// Sides 1..6 probe X-, X+, Y-, Y+, Z-, Z+ in the node's own axes, since transform
				// applies the rotation as well as the translation.
				for(int side = 1; side < 7; side++)
				{
					switch(side)
					{
						case 1:
							snapTestTranslation	  = transformNP.transform(-snapDistance,0.0D,0.0D);

							changedNode.setTransform( transformNP.setTranslation(snapTestTranslation));
							if( changedNode.collidesWith( otherNode ) ) {

								// FOUND X- COLLISION -------------------------------------------------------------------
								Matrix3D colMatr = changedNode.getTransform();
								Vector3D colPos = new Vector3D(colMatr.xo, colMatr.yo,colMatr.zo);
								// Restore the untested transform before rotating, so rotation
								// snapping and the later search start from the requested position
								// rather than the probe offset.
								changedNode.setTransform(transformNP);
								setZRotation( changedNode, otherNode, rotationDifference);

								// Rotation snapping may have changed the node, so later sides and
								// nodes test against the rotated transform.
								transformNP = changedNode.getTransform();

								Matrix3D snapPosition = boundingBoxSnap(changedNode, otherNode, colPos);
								// Only the X component of the snap is kept here; a later hit on
								// the same axis overwrites it, so the last colliding node wins.
								result = result.setTranslation(snapPosition.xo, result.yo, result.zo);
								snapped = true;
							}
							break;
						case 2:
							snapTestTranslation	  = transformNP.transform(snapDistance,0.0D,0.0D);

							changedNode.setTransform( transformNP.setTranslation(snapTestTranslation));
							if( changedNode.collidesWith( otherNode ) ) {

								// FOUND X+ COLLISION -------------------------------------------------------------------
								Matrix3D colMatr = changedNode.getTransform();
								Vector3D colPos = new Vector3D(colMatr.xo, colMatr.yo,colMatr.zo);
								changedNode.setTransform(transformNP);
								setZRotation( changedNode, otherNode, rotationDifference);

								transformNP = changedNode.getTransform();

								Matrix3D snapPosition = boundingBoxSnap(changedNode, otherNode, colPos);
								result = result.setTranslation(snapPosition.xo, result.yo, result.zo);
								snapped = true;
							}
							break;
						case 3:
							snapTestTranslation	  = transformNP.transform(0.0D, -snapDistance ,0.0D);

							changedNode.setTransform( transformNP.setTranslation(snapTestTranslation));
							if( changedNode.collidesWith( otherNode ) ) {

								// FOUND Y- COLLISION -------------------------------------------------------------------
								Matrix3D colMatr = changedNode.getTransform();
								Vector3D colPos = new Vector3D(colMatr.xo, colMatr.yo,colMatr.zo);
								changedNode.setTransform(transformNP);
								setZRotation( changedNode, otherNode, rotationDifference);

								transformNP = changedNode.getTransform();

								Matrix3D snapPosition = boundingBoxSnap(changedNode, otherNode, colPos);
								result = result.setTranslation(result.xo, snapPosition.yo,  result.zo);
								snapped = true;
							}

							break;
						case 4:
							snapTestTranslation	  = transformNP.transform(0.0D, snapDistance ,0.0D);

							changedNode.setTransform( transformNP.setTranslation(snapTestTranslation));
							// Unlike the other sides this asks the other node for the collision
							// test.
							if( otherNode.collidesWith( changedNode ) ) {

								// FOUND Y+ COLLISION -------------------------------------------------------------------
								Matrix3D colMatr = changedNode.getTransform();
								Vector3D colPos = new Vector3D(colMatr.xo, colMatr.yo,colMatr.zo);
								changedNode.setTransform(transformNP);
								setZRotation( changedNode, otherNode, rotationDifference);

								transformNP = changedNode.getTransform();

								Matrix3D snapPosition = boundingBoxSnap(changedNode, otherNode, colPos);
								result = result.setTranslation(result.xo, snapPosition.yo, result.zo);
								snapped = true;
							}

							break;
						case 5:
							snapTestTranslation	  = transformNP.transform( 0.0D,0.0D, -snapDistance);

							changedNode.setTransform( transformNP.setTranslation(snapTestTranslation));
							if( changedNode.collidesWith( otherNode ) ) {

								// FOUND Z- COLLISION -------------------------------------------------------------------
								Matrix3D colMatr = changedNode.getTransform();
								Vector3D colPos = new Vector3D(colMatr.xo, colMatr.yo,colMatr.zo);
								changedNode.setTransform(transformNP);
								setZRotation( changedNode, otherNode, rotationDifference);

								transformNP = changedNode.getTransform();

								Matrix3D snapPosition = boundingBoxSnap(changedNode, otherNode, colPos);
								result = result.setTranslation(result.xo, result.yo, snapPosition.zo);
								snapped = true;
							}
							break;
						case 6:
							snapTestTranslation	  = transformNP.transform( 0.0D,0.0D, snapDistance);

							changedNode.setTransform( transformNP.setTranslation(snapTestTranslation));
							if( changedNode.collidesWith( otherNode ) ) {

								// FOUND Z+ COLLISION -------------------------------------------------------------------
								Matrix3D colMatr = changedNode.getTransform();
								Vector3D colPos = new Vector3D(colMatr.xo, colMatr.yo,colMatr.zo);
								changedNode.setTransform(transformNP);
								setZRotation( changedNode, otherNode, rotationDifference);

								transformNP = changedNode.getTransform();

								Matrix3D snapPosition = boundingBoxSnap(changedNode, otherNode, colPos);
								result = result.setTranslation(result.xo, result.yo, snapPosition.zo);
								snapped = true;
							}
							break;
					}
					// Reset after every probe so the next side is not tested from a shifted
					// position.
					changedNode.setTransform( transformNP );
				}
			}
		}
		// Combines the kept snap offsets with the node's final transform to give the snapped
		// position in world coordinates.
		result = result.multiply(changedNode.getTransform());


		Vector3D returnPos = newPosition;

		if(snapped)
		{
			returnPos = new Vector3D( result.xo, result.yo, result.zo ) ;

			// Fallback positions that keep only the X or only the Y part of the move, each from
			// the old position.
			Vector3D xtest =  new Vector3D( newPosition.x, oldPosition.y, oldPosition.z );
			Vector3D ytest =  new Vector3D( oldPosition.x, newPosition.y, oldPosition.z );

			changedNode.setTransform(changedNodePosition.setTranslation(newPosition ) );

			// If the requested position itself collides, prefer a single-axis move that is free;
			// otherwise the snapped position stands.
			if(OldElementCollisionDetector.testCollision(scene, changedNode ) ){
				changedNode.setTransform(changedNodePosition.setTranslation(xtest ) );
				if(!OldElementCollisionDetector.testCollision(scene, changedNode ) ){
					returnPos = xtest;
				}else {
					changedNode.setTransform(changedNodePosition.setTranslation(ytest ) );
					if(!OldElementCollisionDetector.testCollision( scene, changedNode ) ){
						returnPos = ytest;
					}
				}
			}
		}
		return returnPos;
	}

	/**
	 * Moves the node back towards its old position when it collides with another node,
	 * then tries to keep the movement along the X or Y axis if that position is free of collisions.
	 *
	 * @param	changedNode			the moving node
	 * @param	newPosition			the requested position of the node
	 * @param	rotationDifference	range in which rotation-snapping takes place
	 *
	 * @return	the object's new position
	 */
	public static Vector3D calculatePushSnapPosition(Scene scene, ContentNode changedNode, Vector3D newPosition, double rotationDifference)
	{
		Vector3D returnPos = newPosition;

		Matrix3D	changedNodePosition = changedNode.getTransform();

		Vector3D oldPosition =  new Vector3D( changedNodePosition.xo, changedNodePosition.yo, changedNodePosition.zo ) ;

		// Place the node at the requested position so each other node can be tested against it.
		changedNode.setTransform(changedNodePosition.setTranslation(newPosition ) );

		for(ContentNode otherNode : scene.getContentNodes())
		{
			if(changedNode != otherNode)
			{
				if( changedNode.collidesWith( otherNode ) ) {
					setZRotation( changedNode, otherNode, rotationDifference);
					// Each collision narrows the result to the last free point between the old
					// position and the current result; later nodes are tested at that point.
					returnPos = binaryCollisionSearch( changedNode, otherNode, oldPosition, returnPos );
					changedNode.setTransform(changedNodePosition.setTranslation(returnPos ) );
				}
			}
		}

		// Try to keep the full move along X, then along Y, from the pushed-back position, so the
		// element slides along an obstacle instead of stopping dead.
		Vector3D xtest =  new Vector3D( newPosition.x, returnPos.y, returnPos.z );
		Vector3D ytest =  new Vector3D( returnPos.x, newPosition.y, returnPos.z );

		changedNode.setTransform(changedNodePosition.setTranslation(xtest ) );

		if( ! OldElementCollisionDetector.testCollision( scene, changedNode ) ){
			returnPos = xtest;

		}
		else {
			changedNode.setTransform(changedNodePosition.setTranslation(ytest ) );
			if( !OldElementCollisionDetector.testCollision( scene, changedNode ) ){
				returnPos = ytest;
			}
		}

		return returnPos;
	}

	/**
	 * Takes two objects and will align the z-rotation of changedNode to the otherNode if the
	 * difference is less than rotationDifference from multiples of 90
	 *
	 * @param	changedNode			the moving node
	 * @param	otherNode			the stationary object
	 * @param	rotationDifference	maximum rotation difference to snap; 0 disables rotation-snapping
	 */
	private static void setZRotation(ContentNode changedNode, ContentNode otherNode, double rotationDifference)
	{

		// Applies only when both nodes are interior elements; a zero difference turns rotation
		// snapping off.
		if((rotationDifference != 0) && (changedNode.getID() instanceof InteriorElement) && (otherNode.getID() instanceof InteriorElement))
		{
			InteriorElement otherElement = (InteriorElement) otherNode.getID();
			InteriorElement changedElement = (InteriorElement) changedNode.getID();

			// Compares angles modulo 90, so elements at right angles count as aligned. E.g. 93 and
			// 0 give 3; with a difference of 5 the element turns to 90.
			double calculatedDifference = (changedElement.getAngleZ() % 90) - (otherElement.getAngleZ() % 90);

			// Wraps a near-90 difference to a small negative one: 88 and 0 give 88, which becomes
			// -2 when the limit is 5, turning the element to 90.
			if(calculatedDifference > 90-rotationDifference)
			{
				calculatedDifference -= 90;
			}

			// Equal angles are left alone; otherwise the difference must lie strictly inside the
			// limit.
			if( otherElement.getAngleZ() != changedElement.getAngleZ() && calculatedDifference < rotationDifference &&  calculatedDifference > -rotationDifference)
			{
					changedElement.setAngleZ(changedElement.getAngleZ()-calculatedDifference);
			}
		}
	}

	/**
	 * Returns a transform that moves the changed node from its current position to the
	 * last position before touching the other node
	 *
	 * @param	changedNode    the moving node
	 * @param	otherNode      the stationary object
	 * @param	collidingPosition   the position that caused a collision
	 */
	private static Matrix3D boundingBoxSnap(ContentNode changedNode, ContentNode otherNode, Vector3D collidingPosition)
	{
		Matrix3D cNtoWCS    = changedNode.getTransform();
		Vector3D position = new Vector3D(cNtoWCS.xo, cNtoWCS.yo,cNtoWCS.zo);

		// Searches between the node's current position and the colliding probe position for the
		// last free point.
		Vector3D pos = binaryCollisionSearch(changedNode, otherNode, position, collidingPosition);

		Matrix3D nPtoWCS = Matrix3D.getTranslation( pos );

		// Returns the offset from the current transform to the found point, not an absolute
		// position.
		return nPtoWCS.multiply(cNtoWCS.inverse());
	}

	/**
	 * Binary search for a colliding box returns a point
	 * @param	changedNode    the moving node
	 * @param	otherNode      the stationary object
	 * @param	goodPosition   the position that did not cause any collision
	 * @param	collidingPosition   the position that did cause a collision
	 */
	private static Vector3D binaryCollisionSearch(ContentNode changedNode, ContentNode otherNode, Vector3D goodPosition, Vector3D collidingPosition)
	{
		// Stops once the two points are within 0.5 units and returns the free end, so the result
		// never collides with otherNode. Each step halves the gap, so a gap of 200 ends after nine
		// halvings.
		if( goodPosition.distanceTo(collidingPosition) <= 0.5)
			return  goodPosition;

		Vector3D summedPositions = collidingPosition.plus( goodPosition );
		Vector3D centerPosition = summedPositions.multiply(0.5);

		Matrix3D changedNodePosition = changedNode.getTransform();
		// Leaves the node at the last tested midpoint; callers reset its transform afterwards.
		changedNode.setTransform(changedNodePosition.setTranslation( centerPosition ));

		if( changedNode.collidesWith( otherNode ) )
		{
			return binaryCollisionSearch( changedNode, otherNode, goodPosition, centerPosition );
		}
		else
		{
			return binaryCollisionSearch( changedNode, otherNode, centerPosition, collidingPosition );
		}

	}

	private OldElementSnapControl()
	{
	}
}
