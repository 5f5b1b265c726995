/*
 * Package-private abstract base that adds no members to ApiCompatBase.
 */
package unnamed;

abstract class BaseCompat extends ApiCompatBase {

}
