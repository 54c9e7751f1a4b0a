/*
 * Holds one item's Code and image code, filled by KalaDBAdapter.fetchallkalawithdate.
 */
package product.adapter.DB;

public class ImageListWithCode {
    public String ImageCode;
    public String Code;

}
