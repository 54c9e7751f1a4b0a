package cynodor.classes;

/**
 * One line of the factor being returned in full, with its promotion values as the factor holds them.
 */
public class PromotionKol {
    public String Code, Name, KindJ, Price, Maliat, Avarez, MasterT, SlaveT, AllT, TF, MTF;
}
