package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * 英文词典
 */
public class EnResultBean {
    private WordResultDTO word_result;

    public WordResultDTO getWord_result() {
        return word_result;
    }

    public static class WordResultDTO {
        private SimpleMeansDTO simple_means;
        private EdictDTO edict;

        public SimpleMeansDTO getSimple_means() {
            return simple_means;
        }

        public EdictDTO getEdict() {
            return edict;
        }

        public static class SimpleMeansDTO {
            private List<SymbolsDTO> symbols;
            private TagsDTO tags;

            public List<SymbolsDTO> getSymbols() {
                return symbols;
            }

            public TagsDTO getTags() {
                return tags;
            }

            public static class SymbolsDTO {
                private List<PartsDTO> parts;

                public List<PartsDTO> getParts() {
                    return parts;
                }

                public static class PartsDTO {
                    private String part;//词性
                    private List<String> means;

                    public String getPart() {
                        return part;
                    }

                    public List<String> getMeans() {
                        return means;
                    }
                }
            }

            public static class TagsDTO {
                private List<String> core;//核心标签

                public List<String> getCore() {
                    return core;
                }
            }
        }

        public static class EdictDTO {
            private List<ItemDTO> item;

            public List<ItemDTO> getItem() {
                return item;
            }

            public static class ItemDTO {
                private String pos;//词性
                private List<TrGroupDTO> tr_group;

                public String getPos() {
                    return pos;
                }

                public List<TrGroupDTO> getTr_group() {
                    return tr_group;
                }

                public static class TrGroupDTO {
                    private List<String> tr;//释义
                    private List<String> similar_word;//同义词

                    public List<String> getTr() {
                        return tr;
                    }

                    public List<String> getSimilar_word() {
                        return similar_word;
                    }
                }
            }
        }
    }
}
