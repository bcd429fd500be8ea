/* Part of the more-games SDK stand-in: the list of the maker's games, empty here. */
package lb.moregame;

public class LBMoreGameData {
}
