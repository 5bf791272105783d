/*
 * Round-trips token data through the response parser and the payload parser. Tokens are built here
 * from a base64url header, payload and signature joined by dots. The JSON payload is a fixed set
 * of required claims plus whatever a test adds. The first test checks each field read back, and
 * the second checks the defaults for absent optional claims and the errors for a missing subject
 * or an empty token.
 */
package com.zallavo.oidc.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link AccessTokenResponseParser} and {@link AccessTokenPayloadParser} on a token
 * response and a token made here.
 */
class AccessTokenParserTest
{
	/**
	 * Make a token (header, payload and signature, base64url encoded) with the given payload.
	 *
	 * @param payload Payload.
	 *
	 * @return Token.
	 */
	private static String makeToken( final JSONObject payload )
	{
		// Uses the URL-safe alphabet with no padding, so no '=' characters end up inside the
		// dot-separated parts.
		final Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
		// The signature part is three arbitrary bytes, and parsing still succeeds with it in both
		// tests.
		return encoder.encodeToString( "{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes( StandardCharsets.UTF_8 ) ) + '.' +
		       encoder.encodeToString( payload.toString().getBytes( StandardCharsets.UTF_8 ) ) + '.' +
		       encoder.encodeToString( new byte[] { 1, 2, 3 } );
	}

	/**
	 * Make the claims every token has.
	 *
	 * @return Payload with the required claims.
	 */
	private static JSONObject makeRequiredClaims()
	{
		// Each call returns a new object, so a test can add or remove claims without affecting
		// another; exp is put as a long and iat as an int, and both are read back as the same
		// numbers.
		return new JSONObject()
			.put( "acr", "1" ).put( "exp", 1893456000L ).put( "iat", 1893455700 ).put( "jti", "token-1" )
			.put( "iss", "http://localhost/realms/test" ).put( "aud", "account" ).put( "typ", "Bearer" )
			.put( "azp", "desktop" ).put( "sub", "user-1" ).put( "scope", "openid profile" )
			.put( "email_verified", true ).put( "preferred_username", "jdoe" )
			.put( "resource_access", new JSONObject().put( "account", new JSONObject().put( "roles", Arrays.asList( "view-profile", "manage-account" ) ) ) )
			.put( "realm_access", new JSONObject().put( "roles", Collections.singletonList( "designer" ) ) );
	}

	/**
	 * A token response is parsed, and the access token in it parses to its claims.
	 */
	@Test
	void parseResponseAndPayload()
	{
		// Adds the optional claims on top of the required ones, so every payload getter checked
		// below has a value to return.
		final JSONObject claims = makeRequiredClaims().put( "auth_time", 1893455600 ).put( "session_state", "s-1" ).put( "sid", "s-1" )
			.put( "given_name", "John" ).put( "family_name", "Doe" ).put( "zallavoId", 42 ).put( "domain", "shop.example" );
		final String accessToken = makeToken( claims );
		final String tokenResponse = new JSONObject()
			.put( "access_token", accessToken ).put( "expires_in", 300 ).put( "refresh_expires_in", 1800 )
			.put( "not-before-policy", 0 ).put( "refresh_token", "refresh-1" ).put( "token_type", "Bearer" ).put( "scope", "openid profile" )
			.toString();

		// expires_in and refresh_expires_in come back unchanged from getExpiresAt and
		// getRefreshExpiresAt, and the absent session_state gives null.
		final AccessTokenResponse response = AccessTokenResponseParser.parseTokenResponse( tokenResponse );
		assertEquals( accessToken, response.getAccessToken() );
		assertEquals( 300, response.getExpiresAt() );
		assertEquals( 1800, response.getRefreshExpiresAt() );
		assertEquals( "refresh-1", response.getRefreshToken() );
		assertEquals( "Bearer", response.getTokenType() );
		assertNull( response.getSessionState() );

		// The token is taken from the parsed response, so this also shows the token string came
		// through response parsing intact.
		final AccessTokenPayload payload = AccessTokenPayloadParser.parseAccessToken( response.getAccessToken() );
		assertEquals( 1893456000L, payload.getExpiredAt() );
		assertEquals( 1893455700, payload.getIssuedAt() );
		assertEquals( "http://localhost/realms/test", payload.getIssuer() );
		assertEquals( "user-1", payload.getSubject() );
		assertEquals( "jdoe", payload.getPreferredUsername() );
		assertTrue( payload.isEmailVerified() );
		assertEquals( 1893455600, payload.getAuthTime() );
		assertEquals( "John", payload.getGivenName() );
		assertEquals( "Doe", payload.getFamilyName() );
		assertEquals( 42, payload.getZallavoId() );
		assertEquals( "shop.example", payload.getDomain() );
		assertEquals( Arrays.asList( "view-profile", "manage-account" ), payload.getResourceAccess().getAccount().getRoles() );
		assertEquals( Collections.singletonList( "designer" ), payload.getRealmAccess().getRoles() );
	}

	/**
	 * Optional claims that are absent give 0 or {@code null}; an absent required claim, or no
	 * token at all, is an error.
	 */
	@Test
	void optionalAndRequiredClaims()
	{
		// With only required claims, auth_time and zallavoId read as 0 and given_name and domain
		// as null.
		final AccessTokenPayload payload = AccessTokenPayloadParser.parseAccessToken( makeToken( makeRequiredClaims() ) );
		assertEquals( 0, payload.getAuthTime() );
		assertEquals( 0, payload.getZallavoId() );
		assertNull( payload.getGivenName() );
		assertNull( payload.getDomain() );

		final JSONObject withoutSubject = makeRequiredClaims();
		// Removing sub makes parsing throw JSONException, which shows sub is read as a required
		// claim.
		withoutSubject.remove( "sub" );
		assertThrows( org.json.JSONException.class, () -> AccessTokenPayloadParser.parseAccessToken( makeToken( withoutSubject ) ) );
		// An empty string fails with NullPointerException rather than a JSON error.
		assertThrows( NullPointerException.class, () -> AccessTokenPayloadParser.parseAccessToken( "" ) );
	}
}
