/*
 * Groups six detail sections for a city, each held in its own block type, into one BaseEntity
 * subclass. Every block is reached only through its getter and setter pair and stays null until
 * its setter runs.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

public class CityDetailInfoEntity extends BaseEntity {

    /**
     * The blocks are independent: setting one leaves the other five untouched, so a caller must
     * null-check each block it reads.
     */
    private Block1Entity block_1;
    private Block2Entity block_2;
    private Block3Entity block_3;
    private Block4Entity block_4;
    private Block5Entity block_5;
    private Block6Entity block_6;

    public Block1Entity getBlock_1() {
        return block_1;
    }

    public void setBlock_1(Block1Entity block_1) {
        this.block_1 = block_1;
    }

    public Block2Entity getBlock_2() {
        return block_2;
    }

    public void setBlock_2(Block2Entity block_2) {
        this.block_2 = block_2;
    }

    public Block3Entity getBlock_3() {
        return block_3;
    }

    public void setBlock_3(Block3Entity block_3) {
        this.block_3 = block_3;
    }

    public Block4Entity getBlock_4() {
        return block_4;
    }

    public void setBlock_4(Block4Entity block_4) {
        this.block_4 = block_4;
    }

    public Block5Entity getBlock_5() {
        return block_5;
    }

    public void setBlock_5(Block5Entity block_5) {
        this.block_5 = block_5;
    }

    public Block6Entity getBlock_6() {
        return block_6;
    }

    public void setBlock_6(Block6Entity block_6) {
        this.block_6 = block_6;
    }
}
